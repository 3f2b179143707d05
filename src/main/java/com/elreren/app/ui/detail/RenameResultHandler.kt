/*
 * Applies a successful rename by updating the held detail entity and the title view, asking the
 * home list to refresh and showing a toast; a failure does nothing.
 */
package com.elreren.app.ui.detail

import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus

/** 重命名结果闭环 */
class RenameResultHandler(
    private val detailEntity: AudioDetailEntity,
    private val inputText: String,
    private val activity: AudioDetailV2Activity
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        if (success) {
            // Mutates the entity passed in at construction in place, so every holder of that same
            // object sees the new name.
            detailEntity.recordingName = inputText
            activity.viewBinding.tvAudioName.text = inputText
            EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            Toasty.show("重命名成功")
        }
    }
}
