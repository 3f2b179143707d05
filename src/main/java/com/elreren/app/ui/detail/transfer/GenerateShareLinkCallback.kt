/*
 * Ends a share-link request by hiding the loading indicator, then passes the short URL to the
 * given callback only on success.
 */
package com.elreren.app.ui.detail.transfer

internal class GenerateShareLinkCallback(
    private val fragment: AudioTransferFragment,
    private val callback: (String) -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, shortUrl: String) {
        fragment.dismissLoading()
        if (success) {
            callback.invoke(shortUrl)
        }
    }
}
