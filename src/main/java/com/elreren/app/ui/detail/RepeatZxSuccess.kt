package com.elreren.app.ui.detail

/** 成功：
 * - 忽略返回数据，始终回调 `true`
 *
 * @param callback 成功 / 失败联合回调
 */
private class RepeatZxSuccess(private val callback: (Boolean) -> Unit) :
    (Any?) -> Unit {

    override fun invoke(it: Any?) {
        // This runs even for a null payload; the Boolean is the only result.
        callback.invoke(true)
    }
}
