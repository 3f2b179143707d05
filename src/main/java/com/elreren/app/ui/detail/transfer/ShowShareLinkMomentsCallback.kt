/*
 * Records a share-click analytic, then calls shareToWx with the short URL and true.
 */
package com.elreren.app.ui.detail.transfer

internal class ShowShareLinkMomentsCallback(
    private val fragment: AudioTransferFragment
) : (String) -> Unit {
    override fun invoke(shortUrl: String) {
        fragment.shareClickAnalytic("朋友圈")
        fragment.shareToWx(shortUrl, true)
    }
}
