/*
 * Callback through which an implementer is handed an image URL string.
 */
package com.elreren.app.ui.detail

interface OnAudioImageDownloadListener {
    fun onAudioImageDownload(imgUrl:String)
}
