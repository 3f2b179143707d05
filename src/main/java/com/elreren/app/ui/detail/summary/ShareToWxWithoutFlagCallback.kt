/*
 * Closes the share-link dialog first, then passes the short URL to the fragment's shareToWx with
 * the flag false.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog

/**
 * 关闭分享弹窗并分享到微信（flag 为 false）
 *
 */
class ShareToWxWithoutFlagCallback(
    private val shareLinkDialog: AudioShareLinkDialog,
    private val fragment: AudioSummaryFragment
) : (String) -> Unit {

    override fun invoke(shortUrl: String) {
        shareLinkDialog.dismiss()
        fragment.shareToWx(shortUrl, false)
    }
}
