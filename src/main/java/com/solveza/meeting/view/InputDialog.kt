/*
 * Shows a modal text-entry dialog with a title, an input box, an optional length counter and
 * cancel and confirm buttons. It is configured through chained setters, each of which returns the
 * dialog. init inflates the layout, wires the buttons and installs a TextWatcher; after that, each
 * edit refreshes the counter and the confirm button's enabled state. When a listener is given, its
 * button does not dismiss the dialog, so the listener decides when it closes.
 */
package com.solveza.meeting.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt

import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.maxLength
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.KeyboardUtils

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

    private var cancelText: String = "取消"

    private var confirmText: String = "确定"

    /**
     * Receives the dialog and the entered text; it is invoked only for non-empty input.
     */
    private var confirmClickListener: ((dialog: InputDialog, input: String) -> Unit)? =null

    private var cancelClickListener: ((dialog: InputDialog) -> Unit)? =null

    init {
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.dialog_input, null)

        setContentView(view)
        // Back presses and outside taps are both ignored, so the dialog closes through the
        // buttons' handling or a caller's dismiss.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

        this.titleTextView = findViewById(R.id.dialog_title)
        this.inputEditText = findViewById(R.id.dialog_input)
        this.cancelButton = findViewById(R.id.dialog_cancel_button)
        this.confirmButton = findViewById(R.id.dialog_confirm_button)
        this.tvLength = findViewById(R.id.tv_length)

        this.cancelButton.text = cancelText
        this.cancelButton.setOnSingleClickListener {
            // Without a listener, cancel just dismisses; with one, closing is left to the
            // listener.
            if(cancelClickListener==null){
                dismiss()
            }else{
                cancelClickListener?.invoke(this)
            }
        }

        this.confirmButton.text = confirmText
        this.confirmButton.setOnSingleClickListener {
            val input = inputEditText.text.toString()
            // Empty input or a missing listener makes the click do nothing, and in every case the
            // dialog stays open until something dismisses it.
            if(input.isNotEmpty()&&confirmClickListener!=null){
                confirmClickListener?.invoke(this@InputDialog, input)
            }
        }

        window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            // Four fifths of the screen width: with SCREEN_WIDTH 1080 the window is 864 px wide,
            // and its height follows the content.
            layoutParams.width = SCREEN_WIDTH * 4 / 5
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

            attributes = layoutParams

            // 1. 取消默认背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 监听输入变化
        setupInputTextWatcher()
    }

    override fun show() {
        super.show()
        // 显示时请求焦点并弹出键盘
        CoroutineScope(Dispatchers.Main).launch {
            // Focus and the keyboard are requested 200 ms later on the main thread, after show has
            // returned, rather than inside show itself.
            delay(200) // 延迟200毫秒后再请求焦点
            inputEditText.requestFocus()
            // 显示软键盘
            KeyboardUtils.showSoftKeyboard(context, inputEditText)
        }
    }

    /**
     * 设置输入框文本变化监听
     */
    private fun setupInputTextWatcher() {
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 文本改变前不需要处理
            }

            // onTextChanged refreshes the counter and afterTextChanged refreshes the confirm
            // state, so both follow every edit, including setText calls.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 更新文本长度显示
                updateTvLength()
            }

            override fun afterTextChanged(s: Editable?) {
                // 更新确定按钮状态
                updateConfirmButtonState()
            }
        })
    }

    /**
     * 更新确定按钮状态
     */
    private fun updateConfirmButtonState() {
        // Runs on each edit and from setConfirmButton; before either, the confirm button keeps its
        // state from the layout.
        if (inputEditText.text.toString().isEmpty()) {
            // 半透明并禁用按钮
            confirmButton.alpha = 0.5f
            confirmButton.isEnabled = false
        } else {
            // 恢复不透明并启用按钮
            confirmButton.alpha = 1.0f
            confirmButton.isEnabled = true
        }
    }

    /**
     * 更新文本长度显示
     */
    private fun updateTvLength() {
        val maxLength = inputEditText.maxLength
        // A limit of zero or less clears the counter text; otherwise it reads current/limit, for
        // example 7/20.
        if (maxLength > 0) {
            val currentLength = inputEditText.text.toString().length
            tvLength.text = "${currentLength}/${maxLength}"
        } else {
            // 没有限制长度时不显示计数
            tvLength.text = ""
        }
    }


    fun setCancelButton(text: String, cancelClickListener: ((dialog: InputDialog) -> Unit)? = null): InputDialog {
        this.cancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    fun setCancelButtonColor(@ColorInt color: Int): InputDialog {
        this.cancelButton.setTextColor(color)
        return this
    }

    /**
     * Recomputes the button state at once, so an empty field disables confirm before the user
     * types.
     */
    fun setConfirmButton(text: String, listener: (dialog: InputDialog, input: String) -> Unit): InputDialog {
        this.confirmButton.text = text
        this.confirmClickListener = listener
        updateConfirmButtonState()
        return this
    }

    fun setConfirmButtonColor(@ColorInt color: Int): InputDialog {
        this.confirmButton.setTextColor(color)
        return this
    }

    fun setHintText(hint: String): InputDialog {
        this.inputEditText.hint = hint
        return this
    }

    fun setInputText(input: String): InputDialog {
        try {
            this.inputEditText.setText(input)
            val textLength = inputEditText.text?.length ?: 0
            // A length filter may shorten the text, so the cursor goes to the end of what was
            // kept: a 30-character input under a limit of 20 leaves it at 20.
            val selectionEnd = minOf(textLength, input.length)
            if (textLength != 0) {
                inputEditText.setSelection(selectionEnd)
            }
        }catch (e: Exception){
            // Failures are printed and swallowed, and the dialog is still returned for chaining.
            e.printStackTrace()
        }
        return this
    }

    fun setLines(lines: Int): InputDialog {
        this.inputEditText.setLines(lines)
        // Only a value of exactly 1 switches the box to single-line mode.
        this.inputEditText.setSingleLine(lines == 1)
        return this
    }

    /**
     * Replaces any existing input filters with one LengthFilter, then shows the counter and fills
     * it in.
     */
    fun setMaxLength(max: Int): InputDialog {
        // 设置输入过滤器以限制最大长度
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(max))
        // 显示文本长度提示
        tvLength.VISIBLE()
        // 初始化显示
        updateTvLength()
        return this
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog.setTitle(CharSequence); it
     * fills the layout's title view, not the window title.
     */
    fun setTitle(title: String): InputDialog {
        this.titleTextView.text = title
        return this
    }

}
