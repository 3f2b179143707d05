/*
 * Filters a flow of upload statuses down to one recording id and forwards each match to the
 * fragment as a progress, success or failure call.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.audio.uploader.UploadStatus
import kotlinx.coroutines.flow.FlowCollector

internal class FileUploadListenCollector(
    private val recordingId: Int,
    private val fragment: AudioTransferFragment
) : FlowCollector<UploadStatus> {
    override suspend fun emit(value: UploadStatus) {
        if (value.id == recordingId) {
            // Checked in order: uploading wins over success, then error; a status matching none
            // does nothing.
            when {
                value.isUploading -> {
                    fragment.uploadProgress(value.progress)
                }

                value.isSuccess -> {
                    fragment.uploadSuccess()
                }

                value.error != null -> {
                    fragment.uploadFail()
                }
            }
        }
    }
}
