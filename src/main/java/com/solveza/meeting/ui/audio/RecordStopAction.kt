/*
 * Completion handler that always calls dismissLoading, then passes recordId to recordSaveSuccess
 * only when success is true.
 */
package com.solveza.meeting.ui.audio

class RecordStopAction(
    private val activity: AudioAsrActivity
) : (Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, recordId: Int) {
        activity.dismissLoading()
        if (success) {
            activity.recordSaveSuccess(recordId)
        }
    }
}
