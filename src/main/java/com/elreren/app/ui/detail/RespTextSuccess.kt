package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailZXEntity

/** 成功：回调 `callback(true, entity)`，实体由 [AudioDetailEntity.convertZXEntity] 转换而来；
 * 若实体为 null，则回调 `callback(true, null)`。
 *
 * @param callback  成功/失败一站式回调：参数1  `true`  表示请求成功并携带实体；`false` 表示请求失败。
 *                  参数2 实体数据，可为 `null`
 */
private class RespTextSuccess(private val callback: (Boolean, AudioDetailZXEntity?) -> Unit) :
    (AudioDetailEntity?) -> Unit {
    override fun invoke(it: AudioDetailEntity?) {
        // A null entity still reports true with null, unlike SceneListSuccess, so callers must
        // accept success without data.
        callback.invoke(true, it?.convertZXEntity())
    }
}
