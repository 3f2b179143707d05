/*
 * Handles the server's answer to a regenerate request: on success it clears the old summary, shows
 * the progress view and starts polling; otherwise a toast asks for a retry.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.view.Toasty

/**
 * 「重新生成」操作
 *
 */
class PerformRedoCallback(
    private val fragment: AudioSummaryFragment
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            fragment.summaryEntity = null
            fragment.showSummaryProcess(true)
            fragment.startPolling()
        } else {
            Toasty.show("操作失败，请重试~")
        }
    }
}
