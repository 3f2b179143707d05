/*
 * Handles the QQ share choice like the WeChat handler: it copies the link, shows a toast, closes
 * the dialog and opens QQ later, but records no share event.
 */
package com.solveza.meeting.ui.detail

import androidx.lifecycle.lifecycleScope
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.openQQ
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AudioDetailActivityShowShareLinkDialog41(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.copyTextToClipboard(text)
        Toasty.show("已复制链接，即将打开QQ")
        shareLinkDialog.dismiss()
        // Cancelled with the activity's lifecycle if it ends within the 2000 ms wait.
        activity.lifecycleScope.launch {
            delay(2000)
            activity.openQQ()
        }
    }
}
