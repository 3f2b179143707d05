/*
 * Builds a horizontal row of six single-digit numeric boxes and reports the joined code through a
 * callback once every box holds a digit. Typing moves focus forward from each box's text watcher,
 * and backspace on an empty box steps back and clears the previous one. A six-digit clipboard
 * paste fills all boxes at once. The paste path and clear() raise the shared isPasting flag so the
 * per-box watchers skip their focus and completion logic while text is rewritten in code, and
 * callers register the listener with setOnCodeComplete.
 */
package com.elreren.app.view

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.elreren.app.ext.getDp
import java.util.regex.Pattern

class VerificationCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setOnCodeComplete and invoked with the code from the watcher or the paste handler;
     * nothing happens while it is null.
     */
    private var onCodeComplete: ((String) -> Unit)? = null
    /**
     * Kept in the same order as the child views added in initBoxes, so index i is both child i and
     * digit i of the code.
     */
    private val boxes = mutableListOf<EditText>()
    private val boxSize = 50.getDp() // 每个验证码框的宽度
    private val boxMargin = 5.getDp() // 每个验证码框之间的间距

    private var currentPosition = 0 // 维护当前焦点位置索引

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        initBoxes() // 初始化六个验证码框
    }


    // 初始化方法
    private fun initBoxes() {
        // Six matches the length checks in the watcher, the paste validation and
        // handleSixDigitsPaste.
        repeat(6) {
            val box = createCodeBox(it).apply {
                addView(this)
            }
            boxes.add(box)
        }
    }

    // 创建单个验证码框的方法
    private fun createCodeBox(position: Int): PasteAwareEditText {
        return PasteAwareEditText(context).apply {
            this.layoutParams = LayoutParams(boxSize, boxSize).apply {
                // Only boxes after the first get a start margin, so the row is 6*boxSize +
                // 5*boxMargin wide with no leading gap.
                if (position > 0) {
                    marginStart = boxMargin
                }
            }
            background = ContextCompat.getDrawable(
                context, R.drawable.selector_verification_code_bg
            )
            gravity = Gravity.CENTER
            textSize = 18f
            maxLines = 1
            isCursorVisible = true
            typeface = Typeface.DEFAULT_BOLD
            inputType = InputType.TYPE_CLASS_NUMBER
            // The one-character filter lets the watcher read length 1 as "a digit was entered" and
            // advance focus.
            filters = arrayOf(InputFilter.LengthFilter(1))

            // 监听粘贴开关，因为粘贴操作的时候，下面的监听也会执行，所以需要手动处理。
            pasteListener = object : PasteAwareEditText.PasteListener {
                override fun onPasteSixDigits(code: String) {
                    handleSixDigitsPaste(code)
                }
            }

            // 设置焦点变化监听，更新当前焦点位置索引
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    currentPosition = position
                }
            }

            // Each box gets its own watcher and key listener bound to its index, so they can reach
            // their neighbours in boxes.
            addTextChangedListener(CodeTextWatcher(position))
            setOnKeyListener(CodeKeyListener(position))
        }
    }

    /**
     * Shared by all boxes and raised only inside handleSixDigitsPaste and clear, where setText and
     * clear would otherwise fire every watcher.
     */
    private var isPasting = false // 粘贴标志位
    // 自定义的TextWatcher类，用于处理文本变化
    inner class CodeTextWatcher(private val position: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after each edit of this box. Typing into box 2 gives length 1, so focus moves to
         * box 3. Typing into box 5, the last index, keeps focus there and fires the callback if
         * all boxes are filled. A deletion leaves length 0, so focus stays put.
         */
        override fun afterTextChanged(s: Editable?) {
            if (isPasting) return // 跳过粘贴触发的监听

            // 处理聚焦逻辑
            if (s?.length == 1 && position < boxes.lastIndex) {
                boxes[position + 1].requestFocus()
            }

            // 检查代码是否完整
            if (!isPasting && getCode().length == 6) {
                onCodeComplete?.invoke(getCode())
            }
        }
    }

    // 自定义的OnKeyListener类，用于处理关键事件
    inner class CodeKeyListener(private val position: Int) : OnKeyListener {
        /**
         * Acts only on the key-down of DEL and returns false, so the EditText still handles the
         * key and a non-empty box deletes its own digit normally.
         */
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            // 处理退格键事件，跳转到上一个EditText
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // If box 3 is empty, backspace moves focus to box 2 and clears its digit, so one
                // press both steps back and erases.
                if (boxes[position].text.isEmpty() && position > 0) {
                    boxes[position - 1].apply {
                        requestFocus()
                        text.clear()
                    }
                }
            }
            return false
        }
    }

    // 自定义的EditText类，用于处理粘贴操作
    class PasteAwareEditText(context: Context) : AppCompatEditText(context) {

        interface PasteListener {
            fun onPasteSixDigits(code: String)
        }

        var pasteListener: PasteListener? = null

        // 处理文本上下文菜单项的点击事件
        override fun onTextContextMenuItem(id: Int): Boolean {
            // Only the paste menu action is intercepted; when the clipboard is not a six-digit
            // code, handlePasteEvent returns false and the default paste runs instead.
            return if (id == android.R.id.paste) {
                handlePasteEvent() || super.onTextContextMenuItem(id)
            } else {
                super.onTextContextMenuItem(id)
            }
        }

        // 处理粘贴事件的方法
        private fun handlePasteEvent(): Boolean {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip?.let { clip ->
                if (clip.itemCount > 0) {
                    // Only the first clip item is read. Trimming stops surrounding whitespace from
                    // failing the check, and missing text becomes an empty string that fails it.
                    val clipText = clip.getItemAt(0).text?.toString()?.trim() ?: ""
                    if (isValidSixDigits(clipText)) {
                        pasteListener?.onPasteSixDigits(clipText)
                        return true
                    }
                }
            }
            return false
        }

        // 检查剪贴板内容是否为六位数字的方法
        private fun isValidSixDigits(text: String?): Boolean {
            // Needs exactly six characters, all digits, because matches() applies \d+ to the whole
            // string.
            return text?.length == 6 && Pattern.compile("\\d+").matcher(text).matches()
        }
    }


    // 核心粘贴处理方法
    private fun handleSixDigitsPaste(code: String) {
        // Reached when the menu paste returned true, so the default paste does not touch the box
        // and this method fills all six boxes instead.
        isPasting = true // 标记开始粘贴
        // 填充验证码
        for (i in 0 until 6) {
            if (i < code.length) {
                boxes[i].apply {
                    setText(code[i].toString())
                    setSelection(1) // 光标移到末尾
                }
            } else {
                boxes[i].text?.clear()
            }
        }

        // 将焦点设置到最后一个输入框
        boxes.last().apply {
            // Focus ends on the last box with the caret after its digit, ready for a backspace.
            requestFocus()
            setSelection(text?.length ?: 0)
        }
        // The flag is lowered before the callback fires, and the callback is called directly
        // because the watchers skipped their completion check.
        isPasting = false // 标记结束粘贴
        onCodeComplete?.invoke(code)
    }

    // 获取验证码的方法
    fun getCode(): String {
        // Empty boxes add nothing, so the length reaches 6 only when every box has a digit.
        return boxes.joinToString(separator = "") { it.text.toString() }
    }

    fun clear() {
        // The finally block always lowers isPasting again, so the watchers are not left disabled
        // if clearing throws.
        isPasting = true
        try {
            boxes.forEach { it.text?.clear() }
            currentPosition = 0
        } finally {
            isPasting = false
        }
    }

    // 通过索引获取 EditText
    private fun getEditText(childIndex: Int): EditText {
        // Reads the layout's children, which are the boxes in order; an index outside the children
        // throws IndexOutOfBoundsException.
        if (childIndex < 0 || childIndex >= childCount) {
            throw IndexOutOfBoundsException("索引异常 $childIndex")
        }
        return getChildAt(childIndex) as EditText
    }

    fun setOnCodeComplete(listener: (String) -> Unit) {
        onCodeComplete = listener
    }

    // 获取第一个 EditText
    val firstEditText: EditText
        get() = getEditText(0)

    // 获取最后一个 EditText
    fun getLastEditText(): EditText {
        return getEditText(childCount - 1)
    }

}
