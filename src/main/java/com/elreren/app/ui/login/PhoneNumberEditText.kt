package com.elreren.app.ui.login

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.elreren.app.R

/**
 * 自动格式化手机号输入框，并在粘贴时清理非数字字符。
 *
 * 功能：
 *  - 实时格式化输入为 `XXX XXXX XXXX`。
 *  - 在用户粘贴文本时，仅保留数字。
 */
class PhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // 用于标记当前是否正在格式化文本，避免 TextWatcher 内部递归调用
    private var isFormatting = false
    private var lastFormattedText = ""
    // 用于判断是否是删除动作 (由 beforeTextChanged 赋值)
    private var isDeletingBackward = false

    // 手机号最大位数 (13 = 11位手机号 + 2位空格)
    private val maxLength = 13

    private val phoneTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // afterTextChanged fires again from the setText below. This flag makes that nested
            // call return at once, so each edit is formatted once. It is cleared at the end.
            if (isFormatting) return
            isFormatting = true

            // 获取当前文本
            val currentText = s?.toString() ?: ""
            // Spaces and any other non-digits are dropped before regrouping. For example, "138
            // 12345" becomes "13812345", which formats as "138 1234 5".
            val cleanText = currentText.replace("\\D".toRegex(), "") // 仅保留数字

            // 1. 得到格式化后的文本
            val formatted = formatPhoneNumber(cleanText)

            // 2. 如果格式化后的文本与原文本不同，则更新 EditText 的文本
            if (currentText != formatted) {
                // 在 setText 之前，获取当前的光标位置
                val oldCursorPos = selectionStart

                // 3. 设置新文本
                setText(formatted)

                // 4. 根据旧光标位置和文本比较来计算新光标
                val newCursorPos = calculateNewCursorPosition(oldCursorPos, currentText, formatted)
                setSelection(newCursorPos)
            }

            lastFormattedText = formatted
            isFormatting = false
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // 在文本改变之前，判断是否是删除操作
            // 如果不是通过代码 setText 触发的 (isFormatting = false)
            // 且被替换掉的文本 (count > 0) 比即将插入的文本 (after) 长，则是删除动作
            if (!isFormatting) {
                // A single backspace reports count = 1 and after = 0. Replacing text with
                // something shorter also counts as a deletion.
                isDeletingBackward = count > 0 && after < count
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 空实现
        }
    }

    /**
     * LengthFilter counts the spaces too, so 13 characters hold exactly 11 grouped digits.
     */
    init {
        // 设置默认输入类型为数字键盘
        inputType = InputType.TYPE_CLASS_NUMBER
        // 设置过滤器，限制输入长度
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // 添加 TextWatcher
        addTextChangedListener(phoneTextWatcher)
    }

    /**
     * 计算格式化后应该放置光标的新位置。
     *
     * @param oldCursor 格式化 **前** (即 afterTextChanged 时) 的光标位置
     * @param oldText   格式化前的文本
     * @param newText   格式化后的文本
     * @return 新的光标位置
     */
    private fun calculateNewCursorPosition(oldCursor: Int, oldText: String, newText: String): Int {
        // 如果文本没变，光标也不变
        if (oldText == newText) {
            return oldCursor
        }

        // 1. 统计旧光标之前的数字数量
        // 确保 oldCursor 不越界
        val searchLimit = if (oldCursor > oldText.length) oldText.length else oldCursor
        val oldDigitsBeforeCursor = oldText.substring(0, searchLimit)
            .count { it.isDigit() }

        // 2. 处理删除 (退格) 逻辑
        // 使用 beforeTextChanged 中设置的 isDeletingBackward 标志
        if (isDeletingBackward && oldCursor > 0) {
            val charAtCursor = newText.getOrNull(oldCursor)

            if (charAtCursor == ' ' && oldText.getOrNull(oldCursor) != ' ') {
                // 删除的是空格时，光标停在该空格之前
                return oldCursor
            }
        }

        // 3. 处理文本增长 (包括粘贴或中间输入)

        val newLength = newText.length
        var digitsCounted = 0 // 在新文本中重新计数

        // 遍历新文本
        for (i in 0 until newLength) {
            if (newText[i].isDigit()) {
                // 每数到一个新数字
                digitsCounted++

                // 当我们数到的数字数量 *超过* 旧文本中光标前的数字数量时，
                // 说明我们已经找到了新光标的确切位置。
                if (digitsCounted > oldDigitsBeforeCursor) {
                    // For example, typing '9' after the first digit of "138 1234" gives "1938
                    // 1234" with the cursor at 2. Two digits come before it, and the third digit
                    // of "193 8123 4" is at index 2, so the cursor stays after the '9'.
                    return i // 返回该数字 *之前* 的位置
                }
            }
        }

        // 兜底：如果数字数量一直没超过 (例如，在最后一个数字后打字)
        // 则光标放到末尾。
        return newText.length
    }

    /**
     * 格式化输入的清洗后的手机号码 (仅数字)
     */
    private fun formatPhoneNumber(cleanText: String): String {
        // 确保不超过最大数字位数 (11位)
        val digitsOnly = cleanText.take(11)
        // At most 11 digits plus two spaces gives 13 characters. That matches maxLength.
        return when (digitsOnly.length) {
            0 -> ""
            in 1..3 -> digitsOnly // xxx
            in 4..7 -> "${digitsOnly.substring(0, 3)} ${digitsOnly.substring(3)}" // xxx yyyy
            else -> { // xxx yyyy zzzz
                "${digitsOnly.substring(0, 3)} ${digitsOnly.substring(3, 7)} ${digitsOnly.substring(7)}"
            }
        }
    }

    /**
     * Removes the formatting spaces, leaving only the digits.
     */
    val cleanPhoneNumber: String get() = (text?.toString() ?: "").replace("\\D".toRegex(), "")

    /**
     * 捕获粘贴操作，确保只粘贴数字。
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Paste replaces the whole field with the digits of the first clip item. It does not
        // insert at the cursor. The watcher then formats the result, and returning true skips the
        // default paste.
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            val clipboardText = clip?.getItemAt(0)?.text?.toString()

            clipboardText?.let {
                val cleanText = it.replace("\\D".toRegex(), "") // 只保留数字
                setText(cleanText)
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
