/*
 * Ends a share-link request: the loading indicator is hidden in every case, and the wrapped
 * callback gets the short URL only on success.
 */
package com.elreren.app.ui.detail.summary

/**
 * 请求分享链接
 *
 */
class GenerateShareLinkCallback(
    private val fragment: AudioSummaryFragment, private val callback: (String) -> Unit
) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, shortUrl: String) {
        fragment.dismissLoading()

        if (success) {
            callback.invoke(shortUrl)
        }
    }
}
