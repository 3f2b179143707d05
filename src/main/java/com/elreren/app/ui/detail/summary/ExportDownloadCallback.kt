/*
 * Finishes an export download: the progress dialog closes first, then a successful file is handed
 * to the system share flow and a failure only shows a toast.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty

/**
 * 点击导出
 */
class ExportDownloadCallback(
    private val downloadDialog: DownloadDialog, private val fragment: AudioSummaryFragment
) : (Boolean, String, String?) -> Unit {

    override fun invoke(isSuccess: Boolean, filePath: String, filename: String?) {
        downloadDialog.dismiss()

        if (isSuccess) {
            ShareUtils.shareFile(fragment.requireContext(), filePath, "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
