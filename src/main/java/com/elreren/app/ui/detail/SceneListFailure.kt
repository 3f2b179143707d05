package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioZxSceneEntity

/** 失败回调：统一回调 `callback(false, list)`，
 * 其中 list 固定传入一个 **空的 ArrayList**。
 */
private class SceneListFailure(
    private val callback: (Boolean, List<AudioZxSceneEntity>) -> Unit
) : (String, String) -> Unit {

    override fun invoke(errCode: String, errMsg: String) {
        // A new empty list is sent on every failure; errCode and errMsg are dropped.
        callback.invoke(false, ArrayList())
    }
}
