/*
 * Receives a download result, closes the progress dialog, then shares the downloaded file on
 * success or shows a failure toast otherwise.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.shareFile
import com.solveza.meeting.view.DownloadDialog
import com.solveza.meeting.view.Toasty

internal class AudioDetailActivityShowShareZxDialog11(
    private val downloadDialog: DownloadDialog,
    private val activity: AudioDetailActivity
) : Function3<Boolean, String?, String?, Unit> {
    override fun invoke(result: Boolean, path: String?, msg: String?) {
        downloadDialog.dismiss()
        if (result) {
            // A null path is passed on as an empty string.
            activity.shareFile(path.orEmpty(), "")
        } else {
            Toasty.show("下载失败")
        }
    }
}
