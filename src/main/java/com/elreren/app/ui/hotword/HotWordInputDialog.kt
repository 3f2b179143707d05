/*
 * Builds a modal input dialog, configured through chained setters, that hands typed text and a
 * checkbox flag to the caller. Init binds the layout, wires both buttons, sizes and dims the
 * window and adds a text watcher that enables confirm only while the field holds text. Callers set
 * labels and callbacks with setCancelButton and setConfirmButton, may call showTempLayout so the
 * flag can be toggled, then call show, which focuses the field and raises the keyboard. A
 * registered listener must call dismiss itself.
 */
package com.elreren.app.ui.hotword

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogHotwordInputBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 常用词汇输入框
 * 包含文本输入框、取消按钮和确定按钮
 */
class HotWordInputDialog(context: Context) : Dialog(context) {

    /**
     * Labels applied once in init; the setters overwrite the button text directly, not these
     * fields.
     */
    private var cancelText = "取消"
    private var cancelClickListener: ((HotWordInputDialog) -> Unit)? = null
    private var confirmText = "确定"
    private var confirmClickListener: ((HotWordInputDialog, String, Boolean) -> Unit)? = null
    /**
     * Passed as the third confirm argument; starts true and flips only through taps on tempLayout
     * after showTempLayout.
     */
    private var isChecked = true

    private val viewBinding: DialogHotwordInputBinding
    private val inputEditText: EditText
    private val cancelButton: TextView
    private val confirmButton: TextView
    private val tempLayout: LinearLayout
    init {
        viewBinding = DialogHotwordInputBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Back presses and outside taps are both ignored, so the dialog closes only through code
        // such as cancel's default dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        inputEditText = viewBinding.dialogInput
        cancelButton = viewBinding.dialogCancelButton
        cancelButton.text = cancelText
        cancelButton.setOnSingleClickListener {
            // Without a listener cancel just dismisses; with one, dismissing is left to the
            // listener.
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this)
            }
        }
        confirmButton = viewBinding.dialogConfirmButton
        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener {
            val inputText = inputEditText.text.toString()
            // Empty input or a missing listener makes the tap a no-op, and the dialog stays open
            // either way.
            if (inputText.isNotEmpty() && confirmClickListener != null) {
                confirmClickListener?.invoke(this, inputText, isChecked)
            }
        }
        window?.let { window ->
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = (SCREEN_WIDTH * 4 / 5)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable())
            // Together with dimAmount 0.5 this darkens the content behind the dialog by half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setupInputTextWatcher()
        // The icon starts as the checked drawable because isChecked is true; the confirm button
        // state is first set by setConfirmButton or a text change, not here.
        updateCheckIconState()
        tempLayout = viewBinding.tempLayout
    }

    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        })
    }

    /**
     * 更新勾选图标状态
     */
    private fun updateCheckIconState() {
        if (isChecked) {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_checked_2)
        } else {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_check2)
        }
    }

    /**
     * 根据输入框内容更新确定按钮状态
     */
    private fun updateConfirmButtonState() {
        if (inputEditText.text.toString().isEmpty()) {
            confirmButton.alpha = 0.5f
            confirmButton.isEnabled = false
        } else {
            confirmButton.alpha = 1.0f
            confirmButton.isEnabled = true
        }
    }

    /**
     * 隐藏临时常用词汇
     */
    fun hideTempLayout(): HotWordInputDialog {
        tempLayout.GONE()
        return this
    }

    /**
     * 显示临时常用词汇
     */
    fun showTempLayout(): HotWordInputDialog {
        tempLayout.VISIBLE()
        // Each call replaces the previous listener; each tap inverts isChecked and redraws the
        // icon.
        tempLayout.setOnSingleClickListener {
            isChecked = !isChecked
            updateCheckIconState()
        }
        return this
    }
    /**
     * 设置对话框的取消按钮文本
     */
    fun setCancelButton(
        text: String,
        cancelClickListener: ((dialog: HotWordInputDialog) -> Unit)? = null
    ): HotWordInputDialog {
        this.cancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    /**
     * 设置对话框的确定按钮文本
     */
    fun setConfirmButton(
        text: String,
        listener: (dialog: HotWordInputDialog, text: String, isChecked: Boolean) -> Unit
    ): HotWordInputDialog {
        this.confirmButton.text = text
        this.confirmClickListener = listener
        // Applies the enable rule at once, so a dialog shown with an empty field starts with
        // confirm disabled at half opacity.
        updateConfirmButtonState()
        return this
    }

    override fun show() {
        super.show()
        // The 200 ms delay on the main dispatcher means focus and the soft keyboard are requested
        // only after the dialog has been shown.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            inputEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, inputEditText)
        }
    }
}
