/*
 * Download-completion callback that closes the download dialog first, then either shares the
 * downloaded file or shows a failure toast.
 */
package com.elreren.app.ui.detail

import com.elreren.app.utils.ShareUtils.shareFile
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty

internal class ShareZxFileAction(
    private val downloadDialog: DownloadDialog,
    private val activity: AudioDetailActivity,
) : (Boolean, String?, String?) -> Unit {
    override fun invoke(success: Boolean, path: String?, md5: String?) {
        downloadDialog.dismiss()
        // On success a null path is passed to shareFile as an empty string, together with an empty
        // third argument.
        if (success) shareFile(activity, path ?: "", "")
        else Toasty.show("下载失败")
    }
}
