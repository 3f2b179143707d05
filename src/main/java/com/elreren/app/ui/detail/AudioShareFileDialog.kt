package com.elreren.app.ui.detail

import android.content.Context
import android.view.View
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioShareFileBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.BaseBottomDialog

/**
 * Bottom sheet of the older detail screen for sharing the recording's file link: WeChat, QQ or
 * the system share sheet. Each option only calls back; the caller closes the sheet.
 */
class AudioShareFileDialog(context: Context) : BaseBottomDialog(context) {

    private val viewBinding = BottomDialogAudioShareFileBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        viewBinding.ivClose.setOnSingleClickListener { dismiss() }
    }

    fun setOnWxClick(listener: () -> Unit) = viewBinding.itcWx.setOnSingleClickListener { listener() }

    fun setOnQQClick(listener: () -> Unit) =
        viewBinding.root.findViewById<View>(R.id.itc_qq).setOnSingleClickListener { listener() }

    fun setOnMoreClick(listener: () -> Unit) = viewBinding.itcMore.setOnSingleClickListener { listener() }
}
