/*
 * Records a transcription_end analytics event with a fixed reason, then dismisses the
 * transcription dialog if it is non-null.
 */
package com.elreren.app.ui.detail

import android.view.View
import com.elreren.app.utils.TalkingDataAnalytics

/** 精转结束原因点击 */
class ZxEndReasonClickListener(private val activity: AudioDetailV2Activity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        TalkingDataAnalytics.onEvent(
            activity, "transcription_end", mapOf(
                "reason" to "精转时长足够但没有开始"
            )
        )
        activity.audioZxTransferDialog?.dismiss()
    }
}
