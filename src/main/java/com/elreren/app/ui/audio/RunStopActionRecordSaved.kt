/*
 * Always hides the loading indicator, and only on success passes the saved id on to the activity.
 */
package com.elreren.app.ui.audio

class RunStopActionRecordSaved(private val activity: AudioAsrActivity) : (Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, id: Int) {
        activity.dismissLoading()
        if (success) {
            activity.recordSaveSuccess(id)
        }
    }
}
