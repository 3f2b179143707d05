package com.elreren.app.ui.detail

/** 失败处理工作
 * 以 `callback(false, "")` 统一通知上层。
 *
 * @param callback 成功 / 失败联合回调
 */
private class RecordContentFailure(private val callback: (Boolean, String) -> Unit) : (String, String) -> Unit {

    override fun invoke(errCode: String, errMsg: String) {
        // errCode and errMsg are unused, so callers see only false and "".
        callback.invoke(false, "")
    }
}
