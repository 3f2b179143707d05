/*
 * Applies a successful rename locally: sets the entity's new name, assigns the entity to the
 * adapter and shows a success toast; a failure leaves everything as it was.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.view.Toasty

internal class RenameResultAction(
    private val entity: AudioDetailEntity,
    private val inputText: String,
    private val activity: AudioDetailActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            entity.recordingName = inputText
            activity.adapter.detailEntity = entity
            Toasty.show("重命名成功")
        }
    }
}
