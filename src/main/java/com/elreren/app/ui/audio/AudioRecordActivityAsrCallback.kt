/*
 * Routes recognition events to the activity. Partial and final results both update the list
 * adapter, forward a summary to the activity's asrCallback and refresh any floating window, all
 * posted to the main thread. Failures are reported and, while text display is on, retried after a
 * delay. A fallback notice records the new engine model against the current recording.
 */
package com.elreren.app.ui.audio

import androidx.lifecycle.lifecycleScope
import com.elreren.app.ext.GONE
import com.elreren.app.ui.audio.asr.AsrCallback
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.utils.LogUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioRecordActivityAsrCallback(private val activity: AudioRecordActivity) : AsrCallback {

    /** Internal recordings are recognised from the shared (played) sound, others from the mic. */
    private val provider: AsrProvider
        get() = if (AudioRecordDataManager.isInternalRecord) AsrProvider.SHARE else AsrProvider.MIC

    /**
     * Gives the text of the map's last value in iteration order, or an empty string when the map
     * is empty.
     */
    private fun lastText(result: Map<String, AsrTextData>) = result.values.lastOrNull()?.text ?: ""

    override fun onTCAudioRecordAsrTempResult(tempResult: Map<String, AsrTextData>) {
        activity.runOnUiThread {

            // Only partial results hide the speaker tip; the final-result path leaves its
            // visibility unchanged.
            activity.viewBinding.itcAsrSpeakerTipView.GONE()

            activity.asrAdapter.setAsrData(tempResult)
            // Passes the entry count, false for a partial result, the last entry's text, and the
            // manager's accumulated originalText.
            activity.asrCallback.onAsrResult(provider, tempResult.size, false, lastText(tempResult), AudioRecordDataManager.originalText)

            activity.audioRecordFloatingManager?.setContentText(AudioRecordDataManager.originalText)
        }
    }

    override fun onTCAudioRecordAsrFinalResult(finalResult: Map<String, AsrTextData>) {
        activity.runOnUiThread {

            activity.asrAdapter.setAsrData(finalResult)
            activity.asrCallback.onAsrResult(provider, finalResult.size, true, lastText(finalResult), AudioRecordDataManager.originalText)

            activity.audioRecordFloatingManager?.setContentText(AudioRecordDataManager.originalText)
        }
    }

    override fun onTCAudioRecordAsrFail(message: String) {
        // Unlike the result callbacks, this is not posted to the main thread, and the failure is
        // reported before any retry.
        activity.asrCallback.onFaultAsr(provider, message)
        if (activity.showAsrText) {
            LogUtils.e(activity.TAG, "ASR失败，马上重试...")
            // The 2-second retry runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed first; with showAsrText false, nothing is retried.
            activity.lifecycleScope.launch {
                delay(2000)
                activity.restartAsr()
            }
        }
    }
    override fun onAsrDidFallbackToV1(newEngineModel: String) {
        // 更新当前录音的 engineModelType
        AudioRecordCacheManager.updateEngineModelType(
            AudioRecordDataManager.recordingId,
            newEngineModel
        )
        LogUtils.i(activity.TAG, "ASR 已自动降级为 V1，model = $newEngineModel")
    }
}
