/*
 * Handles the result of saving a recording. On success it stops recording, asks home to refresh,
 * then either signals a new recording and closes, or opens the detail screen and closes shortly
 * after. On failure the activity handles the fallback itself.
 */
package com.elreren.app.ui.audio

import androidx.lifecycle.lifecycleScope
import com.elreren.app.EVENT_AUDIO_RECORD_AGAIN
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DoFinishAfterFlushAction(
    private val activity: AudioRecordActivity,
    private val again: Boolean,
    private val recordingId: Int,
    private val toDetailActivity: Boolean
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // The loading indicator is dismissed whether or not the save succeeded.
        activity.dismissLoading()
        if (success) {
            // Recording is stopped and the home refresh posted before either success branch runs.
            AudioRecordManager.stop()
            EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            if (again) {
                Toasty.show("保存成功，马上开始新录音")
                // A transparent blocking layer covers the 800 ms wait, then is removed before the
                // record-again event is posted and the activity finishes.
                activity.showTransparentBlocking()
                activity.lifecycleScope.launch {
                    delay(800)
                    activity.dismissTransparentBlocking()
                    EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_AGAIN))
                    activity.finish()
                }
            } else {
                Toasty.show("录音保存成功")
                AudioDetailV2Activity.open(activity, recordingId, true)

                // Finishing 250 ms after starting the detail screen, rather than at once, lets
                // that screen open first.
                activity.lifecycleScope.launch {
                    delay(250)
                    activity.finish()
                }
            }
        }else {
            // Passes toDetailActivity along so the activity decides what to do after a failed
            // save.
            activity.saveFailToDetail(recordingId, toDetailActivity)
        }
    }
}
