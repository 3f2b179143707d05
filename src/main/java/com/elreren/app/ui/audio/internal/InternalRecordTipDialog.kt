/*
 * Shows a centered, non-cancelable tip dialog with a top image, a close icon, a confirm button and
 * a checkbox row. Each tap on the row flips a local flag, swaps the check icon and stores the flag
 * under SP_Internal_Record_Not_Tip. Confirm dismisses the dialog and then calls confirmClick. The
 * close icon dismisses it and then calls cancelClick, so callers should set both callbacks before
 * showing it.
 */
package com.elreren.app.ui.audio.internal

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogInternalRecordTipBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_Internal_Record_Not_Tip

class InternalRecordTipDialog(context: Context) : Dialog(context) {

    /**
     * Starts false for every new dialog, and the stored preference is not read back here, so the
     * icon begins unchecked.
     */
    private var isChecked = false

    private var viewBinding: DialogInternalRecordTipBinding

    var confirmClick: (() -> Unit)? = null

    var cancelClick: (() -> Unit)? = null

    init {
        viewBinding = DialogInternalRecordTipBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            //获取对话框当前的参数值
            val params = this.attributes
            //设置窗口位置
            params.gravity = Gravity.CENTER
            // Multiplies before dividing so integer math keeps precision, e.g. 1080 * 4 / 5 = 864
            // px.
            params.width = SCREEN_WIDTH * 4 / 5
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            //将属性设置给窗体
            this.attributes = params
            // A no-argument ColorDrawable has color 0, which is fully transparent, so only the
            // inflated layout's own background shows.
            this.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivTop.image("https://cdn.example/images/internal_tip_dialog_top.png")

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            // Dismisses first, so the callback runs after the dialog has begun closing.
            dismiss()
            confirmClick?.invoke()
        }

        viewBinding.checkLayout.setOnSingleClickListener {
            isChecked = !isChecked
            viewBinding.iconCheck.apply {
                setImageResource(
                    if (isChecked) {
                        R.drawable.icon_checked
                    } else {
                        R.drawable.icon_check
                    }
                )
            }
            // Written on every tap, so the stored value always matches the last visible check
            // state.
            PreferenceUtils.putBoolean(SP_Internal_Record_Not_Tip, isChecked)
        }

        // 关闭按钮的监听在此被替换为带取消回调的版本
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
            cancelClick?.invoke()
        }
    }
}
