package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioRecordContentQryEntity

/** 主要成功处理逻辑
 * 回调：
 * (1)  若实体非空，取其 `content` 字段；为空时降级为空字符串；
 * (2)  执行 `callback(true, text)` 通知上层成功。
 *
 * @param callback 成功 / 失败联合回调
 */
private class RecordContentSuccess(private val callback: (Boolean, String) -> Unit) : (AudioRecordContentQryEntity?) -> Unit {
    override fun invoke(it: AudioRecordContentQryEntity?) {
        // Success with empty text carries the same string as failure, so check the Boolean.
        callback.invoke(true, it?.content.orEmpty())
    }
}
