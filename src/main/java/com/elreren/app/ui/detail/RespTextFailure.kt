/*
 * Discards the error code and message and reports failure as false with a null entity.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailZXEntity

/** 失败：统一通知调用方 `callback(false, null)`。
 */
private class RespTextFailure(private val callback: (Boolean, AudioDetailZXEntity?) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(errCode: String, errMsg: String) {
        callback.invoke(false, null)
    }
}
