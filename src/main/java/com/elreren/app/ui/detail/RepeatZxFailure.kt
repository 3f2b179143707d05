/*
 * Turns any error code and message into a plain false for the caller.
 */
package com.elreren.app.ui.detail

/** 失败：
 * - 回调 `false`。
 */
private class RepeatZxFailure(private val callback: (Boolean) -> Unit) :
    (String, String) -> Unit {
    override fun invoke(errCode: String, errMsg: String) {
        callback.invoke(false)
    }
}
