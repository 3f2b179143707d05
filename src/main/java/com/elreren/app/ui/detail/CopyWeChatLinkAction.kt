/*
 * Copies the share link, shows a toast that WeChat will open, closes the share-link dialog, opens
 * WeChat two seconds later and passes the WeChat label to the activity's shareClickAnalytic.
 */
package com.elreren.app.ui.detail

import androidx.lifecycle.lifecycleScope
import com.elreren.app.copyTextToClipboard
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.openWeChat
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CopyWeChatLinkAction(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog,
) : (String) -> Unit {
    override fun invoke(shareLink: String) {
        copyTextToClipboard(activity, shareLink)
        Toasty.show("已复制链接，即将打开微信")
        shareLinkDialog.dismiss()
        activity.lifecycleScope.launch { delay(2000); openWeChat(activity) }
        // This runs at once, not after the delay, because launch returns without waiting for its
        // coroutine.
        activity.shareClickAnalytic("微信")
    }
}
