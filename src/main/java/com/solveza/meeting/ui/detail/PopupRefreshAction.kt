/*
 * Reloads the activity's detail after a popup action succeeds; a failure changes nothing.
 */
package com.solveza.meeting.ui.detail

internal class PopupRefreshAction(
    private val activity: AudioDetailActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.getDetail()
        }
    }
}
