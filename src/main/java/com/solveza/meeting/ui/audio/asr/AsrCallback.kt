/*
 * Callback contract through which speech recognition reports start, pause, stop, volume, interim
 * and final text, and failures.
 */
package com.solveza.meeting.ui.audio.asr

import java.util.LinkedHashMap

interface AsrCallback {
    //向ui传递的回调
    fun onAsrFail(message: String)
    fun onAsrFinalResult(finalResult: LinkedHashMap<String, AsrVoiceTextInfo>)
    fun onAsrStart()
    fun onAsrTempResult(tempResult: LinkedHashMap<String, AsrVoiceTextInfo>)
    fun onAsrVoiceVolume(volume: Int)
    fun onAsrStop()
    fun onAsrPause()
}
