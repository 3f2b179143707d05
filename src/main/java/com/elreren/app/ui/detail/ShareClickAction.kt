/*
 * A function value that passes each call on to the activity's performClickShare.
 */
package com.elreren.app.ui.detail

/**
 * 点击分享回调 — 调用 performClickShare()
 */
internal class ShareClickAction(
    private val activity: AudioDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.performClickShare()
    }
}
