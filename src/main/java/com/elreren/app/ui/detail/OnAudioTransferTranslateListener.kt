/*
 * Callback pair signalling the start and the finish of translation.
 */
package com.elreren.app.ui.detail

interface OnAudioTransferTranslateListener {
    fun onAudioTranslateStart()
    fun onAudioTranslateFinish()
}
