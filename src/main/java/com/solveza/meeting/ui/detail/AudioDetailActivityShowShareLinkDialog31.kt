/*
 * Handles the WeChat share choice. It copies the link text, shows a toast, closes the dialog,
 * opens WeChat after a delay and records a share event.
 */
package com.solveza.meeting.ui.detail

import androidx.lifecycle.lifecycleScope
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.openWeChat
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AudioDetailActivityShowShareLinkDialog31(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.copyTextToClipboard(text)
        Toasty.show("已复制链接，即将打开微信")
        shareLinkDialog.dismiss()
        activity.lifecycleScope.launch {
            // Runs in the activity's lifecycle scope, so the wait and the WeChat launch are
            // cancelled if the activity is destroyed first.
            delay(2000)
            activity.openWeChat()
        }
        activity.shareClickAnalytic("微信")
    }
}
