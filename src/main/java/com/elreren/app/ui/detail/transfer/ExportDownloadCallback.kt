/*
 * Completes an export download: it closes the download dialog, then shares the file through
 * ShareUtils on success, or shows a failure toast on error.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty

internal class ExportDownloadCallback(
    private val downloadDialog: DownloadDialog,
    private val fragment: AudioTransferFragment
) : (Boolean, String, String?) -> Unit {
    override fun invoke(success: Boolean, filePath: String, name: String?) {
        downloadDialog.dismiss()
        if (success) {
            // The ?. call skips this when exportDialog is null.
            fragment.exportDialog?.dismiss()
            ShareUtils.shareFile(fragment.requireContext(), filePath, "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
