package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioZxSceneEntity

/** 成功回调：
 * (1)  当结果 `list` 非 null 时回调 `callback(true, list)`；
 * (2)  若 [it] 为 null，则静默忽略（不回调）。
 *
 * @param callback  成功 / 失败联合回调：
 *                  ‑ `true` & 携带列表表示接口调用成功；
 *                  ‑ `false` & 空列表表示失败。
 */
private class SceneListSuccess(
    private val callback: (Boolean, List<AudioZxSceneEntity>) -> Unit
) : (List<AudioZxSceneEntity>?) -> Unit {

    override fun invoke(it: List<AudioZxSceneEntity>?) {
        // An empty list still reports true, while failure also sends an empty list, so only the
        // Boolean tells them apart.
        it?.let { callback.invoke(true, it) }
    }
}
