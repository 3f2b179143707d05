package com.elreren.app.ui.detail

/** 成功：
 * 当传入的短链字符串不为 null 时，回调 (true, shortLink)；为 null 时不回调。
 *
 * @param callback  成功 / 失败联合回调：
 *                  参数 1 – `success` 表示“是否成功获取短链”。
 *                  参数 2 – 如果成功就是短链地址；失败时置空串 "".
 */
private class ShortLinkSuccess(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // A null link triggers no callback, so the caller receives neither true nor false.
        it?.let { callback.invoke(true, it) }
    }
}
