/*
 * Builds a modal text-input dialog from R.layout.dialog_input, with chainable setters that each
 * return the dialog. A TextWatcher keeps the confirm button dimmed and disabled while the field is
 * empty, and refreshes the character counter, which appears once setMaxLength is called. Cancel
 * dismisses the dialog unless a cancel listener is set. Confirm only hands the text to its
 * listener, which decides whether to dismiss. After show(), the field gets focus and the soft
 * keyboard is requested following a short delay.
 */
package com.elreren.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getMaxLength
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InputDialog(context: Context) : Dialog(context) {
    private lateinit var titleTextView: TextView
    private lateinit var inputEditText: EditText
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView
    private lateinit var tvLength: TextView

    // 定义取消和确认按钮点击的回调
    private var cancelClickListener: ((InputDialog) -> Unit)? = null
    /**
     * Receives the dialog and the current non-empty text, and is called only from the confirm
     * click.
     */
    private var confirmClickListener: ((InputDialog, String) -> Unit)? = null

    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null)
        setContentView(view)
        // Neither an outside touch nor back closes the dialog, so the buttons are the only way
        // out.
        setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        // 获取视图元素
        titleTextView = findViewById(R.id.dialog_title)
        inputEditText = findViewById(R.id.dialog_input)
        cancelButton = findViewById(R.id.dialog_cancel_button)
        confirmButton = findViewById(R.id.dialog_confirm_button)
        tvLength = findViewById(R.id.tv_length)

        // 设置默认按钮
        cancelButton.text = cancelText
        // With no cancel listener, the dialog dismisses itself. Once a listener is set, dismissal
        // is left to that listener.
        cancelButton.setOnSingleClickListener { _ ->
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this@InputDialog)
            }
        }
        confirmButton.text = confirmText
        confirmButton.setOnSingleClickListener { _ ->
            val input = inputEditText.text.toString()
            // Empty text is ignored even when the button is clickable, for example before
            // setConfirmButton has run updateConfirmButtonState. The dialog stays open unless the
            // listener dismisses it.
            if (input.isNotEmpty() && confirmClickListener != null) {
                confirmClickListener?.invoke(this@InputDialog, input)
            }
        }

        // 设置Dialog的宽度为屏幕宽度的 4/5
        val window = this.window
        if (window != null) {
            val layoutParams = window.attributes.apply {
                gravity = Gravity.CENTER  // 设置Dialog居中
                // Example: SCREEN_WIDTH 1080 gives 864 px. The multiplication happens before the
                // integer division, so the result is not truncated early.
                width = SCREEN_WIDTH * 4 / 5  // 设置宽度为屏幕的 4/5
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f  // 背景变暗透明度
            }
            window.attributes = layoutParams

            // 去掉默认背景色
            window.setBackgroundDrawable(ColorDrawable())
            // With dimAmount 0.5, this darkens the screen behind at half strength. The
            // ColorDrawable with no color makes the window background transparent, so the layout's
            // own background shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // 设置输入框监听器以控制确认按钮的状态
        setupInputTextWatcher()
    }

    // 设置标题文本
    fun setTitle(title: String): InputDialog {
        titleTextView.text = title
        return this
    }

    // 设置提示文本
    fun setHintText(hint: String): InputDialog {
        inputEditText.hint = hint
        return this
    }

    fun setMaxLength(max: Int): InputDialog {
        // Replaces any filters already on the field with a single LengthFilter. The counter then
        // shows, for example, 0/20.
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(max))
        tvLength.VISIBLE()
        updateTvLength()
        return this
    }

    // 设置取消按钮文本及点击事件
    fun setCancelButton(
        text: String, cancelClickListener: ((InputDialog) -> Unit)? = null
    ): InputDialog {
        cancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    // 设置取消按钮文字颜色
    fun setCancelButtonColor(color: Int): InputDialog {
        cancelButton.setTextColor(color)
        return this
    }

    // 设置输入框行数
    fun setLines(lines: Int): InputDialog {
        inputEditText.setLines(lines)
        // Single-line mode is used only when exactly one line is requested.
        inputEditText.isSingleLine = lines == 1
        return this
    }

    // 设置确认按钮文本及点击事件
    fun setConfirmButton(text: String, listener: (InputDialog, String) -> Unit): InputDialog {
        confirmButton.text = text
        confirmClickListener = listener
        updateConfirmButtonState()
        return this
    }

    // 设置确认按钮文字颜色
    fun setConfirmButtonColor(color: Int): InputDialog {
        confirmButton.setTextColor(color)
        return this
    }

    // 设置输入框文本
    fun setInputText(input: String): InputDialog {
        try {
            // setText passes through the LengthFilter and fires the TextWatcher, so the counter
            // and the confirm state update here too.
            inputEditText.setText(input)
            val length = inputEditText.text?.length ?: 0
            // The field can hold less than input when the filter truncates. For example, a max of
            // 10 and 15 input characters give length 10, and the cursor goes after the 10th
            // character.
            val realLength = if (input.length > length) length else input.length
            // An empty field gets no setSelection call.
            if (length != 0) {
                if (realLength != input.length) {
                    inputEditText.setSelection(realLength)
                } else {
                    inputEditText.setSelection(realLength)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this
    }

    override fun show() {
        super.show()
        // Runs on the main thread. The 200 ms delay comes after super.show() and before focus is
        // requested and the soft keyboard is asked for.
        CoroutineScope(Dispatchers.Main).launch {
            // 对话框显示后，自动弹出软键盘
            delay(200)
            inputEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, inputEditText)
        }
    }

    // 监听输入框的内容变化，动态控制确认按钮的状态
    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // onTextChanged fires after the text is replaced, so updateTvLength reads the new
                // length.
                updateTvLength()
            }

            override fun afterTextChanged(s: Editable?) {
                // 更新确认按钮的状态
                updateConfirmButtonState()
            }
        })
    }

    private fun updateConfirmButtonState() {
        val input = inputEditText.text.toString()
        if (input.isEmpty()) {
            // Half opacity together with the disabled state means clicks are not delivered while
            // the field is empty.
            confirmButton.alpha = 0.5f
            confirmButton.isEnabled = false
        } else {
            confirmButton.alpha = 1.0f
            confirmButton.isEnabled = true
        }
    }

    private fun updateTvLength() {
        val maxLength = inputEditText.getMaxLength()
        // A positive maximum shows the count over the maximum, for example 3/20. Zero or less
        // clears the counter text instead.
        if (maxLength > 0) {
            tvLength.text = "${inputEditText.text.toString().length}/$maxLength"
        } else {
            tvLength.text = ""
        }
    }
}
