package com.elreren.app.ui.importv3

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogImportAudioBinding

/** 导入上传进度弹窗，不可取消，由 ImportAudioManager 关闭 */
class ImportAudioDialog(activity: Activity) : Dialog(activity) {

    private val viewBinding = DialogImportAudioBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.let { window ->
            window.attributes = window.attributes.apply {
                gravity = Gravity.CENTER
                width = SCREEN_WIDTH * 3 / 5
            }
            window.setBackgroundDrawable(ColorDrawable())
        }
        setMessage("正在上传: 0%")
    }

    fun setMessage(text: String) {
        viewBinding.tvMessage.text = text
    }
}
