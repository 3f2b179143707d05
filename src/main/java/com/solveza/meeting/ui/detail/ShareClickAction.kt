/*
 * Callback that routes a share click to the activity's performClickShare.
 */
package com.solveza.meeting.ui.detail

internal class ShareClickAction(
    private val activity: AudioDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.performClickShare()
    }
}
