/*
 * Forwards speech recognition events to the activity on the UI thread. Volume feeds the sound
 * wave, and both interim and final results replace the adapter's data and scroll to the bottom.
 * Start, stop, pause and failure do nothing.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.asr.AsrCallback
import com.elreren.app.ui.audio.asr.AsrVoiceTextInfo
import java.util.LinkedHashMap

class AudioAsrCallback(private val activity: AudioAsrActivity) : AsrCallback {
    override fun onAsrStart() {
    }

    override fun onAsrVoiceVolume(volume: Int) {
        activity.runOnUiThread {
            SoundWaveManager.addData(volume)
        }
    }


    /**
     * Final results take the same path as interim ones and overwrite them.
     */
    override fun onAsrFinalResult(finalResult: LinkedHashMap<String, AsrVoiceTextInfo>) {
        activity.runOnUiThread {
            activity.asrTextAdapter.setAsrData(finalResult)
            activity.autoScrollToBottom()
        }

    }

    override fun onAsrTempResult(tempResult: LinkedHashMap<String, AsrVoiceTextInfo>) {
        activity.runOnUiThread {
            activity.asrTextAdapter.setAsrData(tempResult)
            activity.autoScrollToBottom()
        }
    }

    override fun onAsrStop() {
    }

    override fun onAsrPause() {
    }

    override fun onAsrFail(message: String) {
    }
}
