/*
 * Records a share-click analytic, then calls shareToWx with the short URL and false.
 */
package com.elreren.app.ui.detail.transfer

internal class ShowShareLinkWeChatCallback(
    private val fragment: AudioTransferFragment
) : (String) -> Unit {
    override fun invoke(shortUrl: String) {
        fragment.shareClickAnalytic("微信")
        fragment.shareToWx(shortUrl, false)
    }
}
