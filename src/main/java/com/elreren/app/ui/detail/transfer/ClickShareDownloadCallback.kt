/*
 * Finishes a download started for sharing: closes the download dialog, then passes the downloaded
 * file path to ShareUtils.shareFile on success, or shows a failure toast.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty

internal class ClickShareDownloadCallback(
    private val downloadDialog: DownloadDialog,
    private val fragment: AudioTransferFragment
) : (Boolean, String, String?) -> Unit {
    override fun invoke(success: Boolean, filePath: String, name: String?) {
        downloadDialog.dismiss()
        if (success) {
            ShareUtils.shareFile(fragment.requireContext(), filePath, "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
