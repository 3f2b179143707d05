/*
 * Handles a marker-deletion result: the loading indicator is always dismissed, and only on success
 * is a toast shown and the recording detail reloaded.
 */
package com.elreren.app.ui.detail

import com.elreren.app.view.Toasty

/** 删除标记回调 */
class DeleteMarkerCallback(private val activity: AudioDetailV2Activity) : Function1<Boolean, Unit> {
    override fun invoke(res: Boolean) {
        activity.dismissLoading()
        if (res) {
            Toasty.show("删除成功")
            // Markers are redrawn from the reloaded detail; a failed fetch leaves the stored
            // entity and markers untouched.
            activity.audioDetailViewModel.getAudioDetail(activity.recordingId) { success, entity ->
                if (success) {
                    activity.detailEntity = entity
                    activity.renderMarker(entity)
                }
            }
        }
    }
}
