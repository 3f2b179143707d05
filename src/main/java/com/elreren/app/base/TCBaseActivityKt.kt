/*
 * Lets any Context show or hide the loading dialog; both do nothing unless the Context is a
 * TCBaseActivity.
 */
@file:JvmName("TCBaseActivityKt")

package com.elreren.app.base

import android.content.Context

/** 显示加载效果 */
fun Context.showLoading(text: String) {
    if (this is TCBaseActivity<*>) {
        showLoading(text)
    }
}

/** 关闭加载效果 */
fun Context.dismissLoading() {
    if (this is TCBaseActivity<*>) {
        dismissLoading()
    }
}
