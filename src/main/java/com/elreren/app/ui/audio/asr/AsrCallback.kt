/*
 * Delivers speech recognition interim and final results keyed by string, failure messages, and an
 * optional, by default empty, notice of fallback to V1.
 */
package com.elreren.app.ui.audio.asr

interface AsrCallback {

    fun onTCAudioRecordAsrTempResult(tempResult: Map<String, AsrTextData>)
    fun onTCAudioRecordAsrFinalResult(finalResult: Map<String, AsrTextData>)
    fun onTCAudioRecordAsrFail(message: String)

    fun onAsrDidFallbackToV1(newEngineModel: String) {}
}
