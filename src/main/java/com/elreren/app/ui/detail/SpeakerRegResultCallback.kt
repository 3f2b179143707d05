/*
 * Finishes a speaker change. The loading indicator is dismissed whatever the result.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.detail.speaker.AudioSpeakerRegDialog
import com.elreren.app.view.Toasty

/**
 * 修改说话人 Dialog 结果回调
 * 成功后刷新详情
 */
internal class SpeakerRegResultCallback(
    private val activity: AudioDetailActivity,
    private val dialog: AudioSpeakerRegDialog,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.dismissLoading()
        // Only on success is a toast shown, the dialog closed and the detail reloaded; on failure
        // the dialog stays open.
        if (success) {
            Toasty.show("修改说话人成功")
            dialog.dismiss()
            activity.getDetail()
        }
    }
}
