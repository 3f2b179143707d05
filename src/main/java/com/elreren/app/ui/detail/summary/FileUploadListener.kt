/*
 * Collects upload status updates and passes only those whose id matches this recording to the
 * fragment.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.audio.uploader.UploadStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文件上传 listener
 */
class FileUploadListener(
    private val recordingId: Int, private val fragment: AudioSummaryFragment
) : FlowCollector<UploadStatus> {

    override suspend fun emit(value: UploadStatus) {
        if (recordingId == value.id) {
            // The checks run in order, so uploading wins over success and error; a status with
            // none of them is dropped.
            if (value.isUploading) {
                fragment.uploadProgress(value.progress)
            } else if (value.isSuccess) {
                fragment.uploadSuccess()
            } else if (value.error != null) {
                fragment.uploadFail()
            }
        }
    }
}
