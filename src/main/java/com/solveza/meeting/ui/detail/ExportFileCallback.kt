/*
 * Second step of an export: when the export call succeeds with a file URL, it downloads that file
 * into the cache under the recording's name and the type's extension, and ExportDownloadCallback
 * closes the progress dialog afterwards; on failure the progress dialog is closed here.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.utils.DownloadUtils
import com.solveza.meeting.view.DownloadDialog

internal class ExportFileCallback(
    private val type: AudioShareExportTypeEnum,
    private val activity: AudioDetailActivity,
    private val downloadDialog: DownloadDialog
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, fileUrl: String) {
        if (success) {
            // The when covers both enum values, so a new export type needs its own extension here.
            val extension = when (type) {
                AudioShareExportTypeEnum.txt -> "txt"
                AudioShareExportTypeEnum.word -> "docx"
            }
            // With no detail or no name, the current epoch milliseconds become the file name.
            val fileName = activity.detailEntity?.recordingName ?: System.currentTimeMillis().toString()
            DownloadUtils.downloadFileToCache(
                activity,
                fileUrl,
                fileName,
                extension,
                ExportDownloadCallback(downloadDialog, activity)
            )
        } else {
            downloadDialog.dismiss()
        }
    }
}
