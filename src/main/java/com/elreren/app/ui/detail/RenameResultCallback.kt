/*
 * Applies a successful rename locally: it sets the new name on the entity, gives the entity back
 * to the adapter and shows a toast. On failure nothing happens.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.view.Toasty

/**
 * 重命名结果回调 — 成功后更新列表标题
 */
internal class RenameResultCallback(
    private val detailEntity: AudioDetailEntity,
    private val inputText: String,
    private val activity: AudioDetailActivity,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            detailEntity.recordingName = inputText
            activity.adapter.detailEntity = detailEntity
            Toasty.show("重命名成功")
        }
    }
}
