/*
 * Copies the share link to the clipboard, shows a toast that QQ will open, closes the share-link
 * dialog, and then opens QQ after a pause.
 */
package com.elreren.app.ui.detail

import androidx.lifecycle.lifecycleScope
import com.elreren.app.copyTextToClipboard
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.openQQ
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CopyQqLinkAction(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog,
) : (String) -> Unit {
    override fun invoke(shareLink: String) {
        copyTextToClipboard(activity, shareLink)
        Toasty.show("已复制链接，即将打开QQ")
        shareLinkDialog.dismiss()
        // The 2000 ms delay runs in the activity's lifecycleScope, so QQ is not opened if the
        // activity is destroyed before the delay ends.
        activity.lifecycleScope.launch { delay(2000); openQQ(activity) }
    }
}
