/*
 * Removes the given image model from the shared ASRStateManager list, then has the activity
 * refresh its image list to match.
 */
package com.solveza.meeting.ui.audio

class PopupImageRemoveAction(
    private val activity: AudioAsrActivity
) : (AsrExtendImgModel, Int) -> Unit {
    override fun invoke(model: AsrExtendImgModel, index: Int) {
        ASRStateManager.imgList.remove(model)
        activity.updateImgList()
    }
}
