/*
 * Removes the given item from the shared ASRStateManager.imgList by value, then has the activity
 * redraw it.
 */
package com.elreren.app.ui.audio

class PopupWindowRemoveImage(private val activity: AudioAsrActivity) : (AsrExtendImgModel, Int) -> Unit {
    override fun invoke(item: AsrExtendImgModel, index: Int) {
        ASRStateManager.imgList.remove(item)
        activity.updateImgList()
    }
}
