/*
 * Warns, with a bell icon and custom layout, that audio played while a recording is minimized will
 * be captured. It exposes the layout's checkbox as isNotRemind.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.widget.CheckBox

import com.elreren.app.R
import com.solveza.meeting.view.CustomDialog

/**
 * 播放录音时的温馨提示
 */
class AudioPlayRemindDialog(context: Context) : CustomDialog(context) {


    init {
        showTopIcon(R.drawable.dialog_icon_bell)
        setDialogTitle("温馨提示")
        setDialogMessage("当前有录音在最小化，若录音中播放音频，音频声音会被录入")
        setCustomView(R.layout.dialog_custom_play_hint)
    }

    /**
     * Declared after init, so the lookup runs only once setCustomView has added the layout that
     * contains this checkbox.
     */
    private val checkBox: CheckBox = findViewById(R.id.cb)

    val isNotRemind : Boolean get() {
        return checkBox.isChecked
    }




}
