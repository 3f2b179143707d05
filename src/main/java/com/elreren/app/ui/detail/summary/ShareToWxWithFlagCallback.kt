/*
 * Passes a fetched short URL to the fragment's shareToWx with the flag set to true.
 */
package com.elreren.app.ui.detail.summary

/**
 * 请求链接成功
 *
 */
class ShareToWxWithFlagCallback(
    private val fragment: AudioSummaryFragment
) : (String) -> Unit {

    override fun invoke(shortUrl: String) {
        fragment.shareToWx(shortUrl, true)
    }
}
