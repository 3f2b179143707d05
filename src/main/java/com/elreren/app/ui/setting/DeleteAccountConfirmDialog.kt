/*
 * Builds a centered confirmation dialog that runs onConfirmDelete only after the user types the
 * exact phrase held in confirmText. A TextWatcher on the input keeps the delete icon and the
 * enabled state of dialogCancelButton, the button that triggers deletion, in step with the trimmed
 * text. The click handler checks the phrase again before calling back. Every other control,
 * dialogConfirmButton and the close icon included, only dismisses the dialog.
 */
package com.elreren.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.elreren.app.COLOR_ERROR
import com.elreren.app.COLOR_GRAY2
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogDeleteAccountBinding
import com.elreren.app.utils.TextStyler

class DeleteAccountConfirmDialog(
    context: Context,
    private val onConfirmDelete: () -> Unit
) : Dialog(context) {

    private val binding = DialogDeleteAccountBinding.inflate(
        layoutInflater
    )

    private val confirmText = "我确认注销"

    init {
        setContentView(binding.root)
        // Back presses and outside touches can't close the dialog, so the buttons and the close
        // icon are the user's only ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.apply {
            setGravity(Gravity.CENTER)
            // The width is 300/375 of the screen width; multiplying before dividing keeps integer
            // math from truncating, e.g. 1080 * 300 / 375 = 864 pixels.
            setLayout(
                SCREEN_WIDTH * 300 / 375,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A no-argument ColorDrawable is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(
                ColorDrawable()
            )
            setDimAmount(0.5f)
            addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }

        initView()
    }

    private fun initView() {
        // 设置提示文本
        binding.dialogMessage.text = TextStyler.makeup(
            "注销后，账号关联的文件将全部删除且不能恢复，如确认注销，请输入：我确认注销",
            listOf(
                TextStyler.TextRangeStyle(12, 9, COLOR_ERROR),
                TextStyler.TextRangeStyle(32, 5, COLOR_GRAY2, true)
            )
        )

        // 初始禁用确认按钮
        binding.dialogCancelButton.isEnabled = false
        // The button starts disabled and half-transparent because the empty input can't match the
        // phrase.
        binding.dialogCancelButton.alpha = 0.5f
        // 初始隐藏删除图标
        binding.iconDelete.visibility = View.GONE

        // 监听输入变化
        binding.dialogInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed text decides both states, so input of only spaces keeps the icon hidden,
                // and spaces around the phrase still match.
                val text = s?.toString()?.trim().orEmpty()
                // 输入有内容时显示删除图标，无内容时隐藏
                binding.iconDelete.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                // 更新确认按钮状态
                val isConfirmed = text == confirmText
                binding.dialogCancelButton.isEnabled = isConfirmed
                binding.dialogCancelButton.alpha = if (isConfirmed) 1f else 0.5f
            }
        })

        // 删除图标点击事件
        binding.iconDelete.setOnClickListener {
            binding.dialogInput.setText("")
        }

        // 输入与确认文本一致时才执行注销
        binding.dialogCancelButton.setOnClickListener {
            // Rechecks the phrase at click time, and the callback runs before the dialog is
            // dismissed.
            if (binding.dialogInput.text.toString().trim() == confirmText) {
                onConfirmDelete()
                dismiss()
            }
        }

        binding.dialogConfirmButton.setOnClickListener {
            dismiss()
        }

        // 关闭按钮点击事件
        binding.dialogCloseIcon.setOnClickListener {
            dismiss()
        }
    }
}
