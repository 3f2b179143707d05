/*
 * Builds a reminder dialog from a bell icon, a title, a message and a custom layout with a
 * checkbox; callers read isNotRemind to learn whether the box is ticked.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.widget.CheckBox
import com.elreren.app.R
import com.elreren.app.view.CustomDialog

class AudioPlayRemindDialog(context: Context) : CustomDialog(context) {

    private val checkBox: CheckBox

    init {
        showTopIcon(R.drawable.dialog_icon_bell)
        setDialogTitle("温馨提示")
        setDialogMessage("当前有录音在最小化，若录音中播放音频，音频声音会被录入")
        setCustomView(R.layout.dialog_custom_play_hint)
        // Looked up after setCustomView so the view holding R.id.cb is already in place.
        checkBox = findViewById(R.id.cb)
    }

    val isNotRemind: Boolean
        get() = checkBox.isChecked
}
