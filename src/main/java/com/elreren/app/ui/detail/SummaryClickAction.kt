/*
 * A function value that passes each call on to the activity's performClickSummary.
 */
package com.elreren.app.ui.detail

/**
 * 点击总结回调 — 调用 performClickSummary()
 */
internal class SummaryClickAction(
    private val activity: AudioDetailActivity,
) : () -> Unit {
    override fun invoke() {
        activity.performClickSummary()
    }
}
