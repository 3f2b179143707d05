package com.elreren.app.ui.detail

/** 失败：
 * 回调 `callback(false, "")` 让上层进入失败分支。
 *
 * @param callback  成功 / 失败联合回调：
 *                  参数 1 – `success` 表示“是否成功获取短链”。
 *                  参数 2 – 如果成功就是短链地址；失败时置空串 "".
 */
private class ShortLinkFailure(private val callback: (Boolean, String) -> Unit) : (String, String) -> Unit {

    override fun invoke(errCode: String, errMsg: String) {
        // Both error arguments are ignored; only false and "" reach the caller.
        callback.invoke(false, "")
    }
}
