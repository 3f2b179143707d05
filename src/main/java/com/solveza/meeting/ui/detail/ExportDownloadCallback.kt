/*
 * Finishes an export download: the progress dialog closes either way; on success the export dialog
 * also closes and the file is handed to shareFile, otherwise a failure toast appears.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.shareFile
import com.solveza.meeting.view.DownloadDialog
import com.solveza.meeting.view.Toasty

internal class ExportDownloadCallback(
    private val downloadDialog: DownloadDialog,
    private val activity: AudioDetailActivity
) : (Boolean, String?, String?) -> Unit {
    override fun invoke(success: Boolean, path: String?, name: String?) {
        downloadDialog.dismiss()
        if (success) {
            activity.exportDialog?.dismiss()
            // A null path is passed as an empty string.
            activity.shareFile(path ?: "", "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
