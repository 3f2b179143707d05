/*
 * Context extensions that show or hide the loading dialog, doing nothing unless the context is a
 * TCBaseActivity.
 */
@file:JvmName("TCBaseActivityKt")

package com.solveza.meeting.base

import android.content.Context

fun Context.showLoading(text: String) {
    (this as? TCBaseActivity<*>)?.showLoading(text)
}

fun Context.dismissLoading() {
    (this as? TCBaseActivity<*>)?.dismissLoading()
}
