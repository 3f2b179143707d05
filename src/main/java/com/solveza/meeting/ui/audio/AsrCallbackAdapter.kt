/*
 * Routes speech recognition callbacks into the given activity. Final and temporary results both go
 * to the text adapter and then scroll the list to the bottom, and volume readings feed
 * SoundWaveManager. Each handler uses runOnUiThread before touching views, whichever thread the
 * callback runs on. Start, stop, pause and fail events are ignored.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.ui.audio.asr.AsrCallback
import com.solveza.meeting.ui.audio.asr.AsrVoiceTextInfo
import java.util.LinkedHashMap

class AsrCallbackAdapter(
    private val activity: AudioAsrActivity
) : AsrCallback {

    override fun onAsrFinalResult(finalResult: LinkedHashMap<String, AsrVoiceTextInfo>) {
        activity.runOnUiThread {
            activity.asrTextAdapter.setAsrData(finalResult)
            activity.autoScrollToBottom()
        }
    }

    /**
     * Temporary results take the same adapter call as final ones.
     */
    override fun onAsrTempResult(tempResult: LinkedHashMap<String, AsrVoiceTextInfo>) {
        activity.runOnUiThread {
            activity.asrTextAdapter.setAsrData(tempResult)
            activity.autoScrollToBottom()
        }
    }

    override fun onAsrFail(message: String) {}

    override fun onAsrPause() {}

    override fun onAsrStart() {}

    override fun onAsrVoiceVolume(volume: Int) {
        activity.runOnUiThread { SoundWaveManager.addData(volume) }
    }

    override fun onAsrStop() {}
}
