package com.elreren.app.ui.audio.uploader

/**
 * Stage of a recording's transfer as the detail screens name it; [UploadStatus.status] derives it.
 */
enum class TransferStatus {
    SUCCESS, FAILURE, UPLOADING, TRANSFER_FAIL, CHECKING, IDLE
}
