/*
 * Updates the recording screen on every counting-timer tick, always on the UI thread. Each tick
 * writes the formatted elapsed time to x and refreshes the floating window text, if that manager
 * exists. From 5400 seconds (90 minutes) a minute countdown to the 7200-second (120-minute) limit
 * is shown, and at the limit runStopAction is called. Non-VIP users with showAsrText set get the
 * limit popup after 300 seconds.
 */
package com.solveza.meeting.ui.audio

import android.widget.TextView
import com.solveza.meeting.databinding.AudioAsrBinding
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.secondFormatTime
import com.solveza.meeting.ui.audio.asr.AsrCountingTimer
import com.solveza.meeting.ui.audio.asr.AsrManager
import com.solveza.meeting.utils.UserPrefs
import kotlin.math.ceil

class AsrTickListener(
    private val activity: AudioAsrActivity
) : AsrCountingTimer.OnTickListener {

    override fun onTick(seconds: Int) {
        activity.runOnUiThread {
            val binding = activity.viewBinding
            binding.x.text = secondFormatTime(seconds)
            activity.audioAsrFloatingManager?.setText(
                AsrManager.getInstance().buildMessage(), seconds
            )
            // The 7200 check comes first because any count at or past it would also pass the 5400
            // check.
            when {
                seconds >= 7200 -> {
                    binding.y.GONE()
                    binding.A.VISIBLE()
                    activity.runStopAction()
                }

                seconds >= 5400 -> {
                    binding.y.VISIBLE()
                    binding.A.GONE()
                    // Minutes left round up: at 5401 seconds, (7200 - 5401) / 60 = 29.98, shown as
                    // 30; at 7140 it is exactly 1.
                    binding.y.text = "最长120分钟-倒计时${
                        ceil((7200 - seconds) / 60f).toInt()
                    }分钟"
                }

                else -> {
                    binding.y.GONE()
                    binding.A.VISIBLE()
                }
            }
            // This runs on every tick, so while all three conditions hold, asrOpen is cleared and
            // performShowLimitPop is called again on each later tick.
            if (seconds >= 60 * 5 && UserPrefs.isNotVip() && activity.showAsrText) {
                ASRStateManager.asrOpen = false
                activity.performShowLimitPop()
            }
        }
    }
}
