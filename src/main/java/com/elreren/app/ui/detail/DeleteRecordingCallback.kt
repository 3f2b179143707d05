/*
 * Handles a recording-deletion result: the loading indicator is always dismissed; on success the
 * cached entry is removed, the home list is told to refresh, and the screen closes shortly after.
 */
package com.elreren.app.ui.detail

import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/** 删除录音回调 */
class DeleteRecordingCallback(private val activity: AudioDetailV2Activity) : Function1<Boolean, Unit> {
    override fun invoke(res: Boolean) {
        activity.dismissLoading()
        if (res) {
            AudioRecordCacheManager.remove(activity.recordingId)
            EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            Toasty.show("删除成功")
            activity.lifecycleScope.launch {
                // Finishes the activity 500 ms later; because it runs in lifecycleScope, it is
                // cancelled if the activity is destroyed first.
                delay(500)
                activity.finish()
            }
        }
    }
}
