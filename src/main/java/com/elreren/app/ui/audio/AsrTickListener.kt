/*
 * Per-second tick handler for speech recognition. On the UI thread it refreshes the elapsed time
 * and the floating text. From 90 minutes it shows a countdown, and at 120 minutes it stops.
 * Non-VIP users get the limit popup after 5 minutes while the text is shown.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.secondFormatTime
import com.elreren.app.ui.audio.asr.AsrCountingTimer
import com.elreren.app.ui.audio.asr.AsrManager
import com.elreren.app.utils.UserPrefs
import kotlin.math.ceil

class AsrTickListener(private val activity: AudioAsrActivity) : AsrCountingTimer.OnTickListener {
    override fun onTick(seconds: Int) {
        activity.runOnUiThread {
            activity.viewBinding.tvDurationBottom.text = seconds.secondFormatTime()
            activity.audioAsrFloatingManager?.setText(
                AsrManager.getInstance().buildMessage(),
                seconds
            )
            // 7200 seconds caps a session: the reminder is hidden, the status shows again and the
            // stop action runs.
            if (seconds >= 60 * 120) {
                activity.viewBinding.tvDurationRemind.GONE()
                activity.viewBinding.tvStatusBottom.VISIBLE()
                activity.runStopAction()
            } else {
                if (seconds >= 60 * 90) {
                    activity.viewBinding.tvDurationRemind.VISIBLE()
                    activity.viewBinding.tvStatusBottom.GONE()
                    val second = (7200 - seconds)
                    // Remaining minutes round up, e.g. seconds 5430 leaves 1770 s, so 29.5 becomes
                    // 30.
                    val minute = ceil(second / 60.0f).toInt()
                    activity.viewBinding.tvDurationRemind.text = "最长120分钟-倒计时${minute}分钟"

                } else {
                    activity.viewBinding.tvDurationRemind.GONE()
                    activity.viewBinding.tvStatusBottom.VISIBLE()
                }
            }
            // Checked on every tick from 300 s onward, apart from the duration branches above.
            if (seconds >= 60 * 5 && UserPrefs.isNotVip && activity.showAsrText) {
                ASRStateManager.asrOpen = false
                activity.performShowLimitPop()
            }
        }
    }
}
