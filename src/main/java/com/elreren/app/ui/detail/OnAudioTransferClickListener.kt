/*
 * Callback with two separate actions: a transfer click and an upload retry.
 */
package com.elreren.app.ui.detail

interface OnAudioTransferClickListener {
    fun onAudioTransferClick()

    fun onAudioRetryUploadClick()
}
