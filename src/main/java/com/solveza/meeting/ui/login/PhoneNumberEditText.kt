/*
 * Formats digit input as a phone number grouped 3-4-4 with spaces while the user types. After each
 * edit, the watcher strips non-digits, rebuilds the grouped string, writes it back and restores
 * the caret by digit count. Before that, beforeTextChanged records whether the edit deleted
 * characters. Paste inserts digits only, and getCleanPhoneNumber returns the bare digits.
 */
package com.solveza.meeting.ui.login

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.elreren.app.R

class PhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Set during the rewrite so that the watcher's own setText, which re-enters the watcher, is
     * ignored.
     */
    private var isFormatting = false
    private var deletingBackward = false
    private var lastFormattedText = ""  // 记录上一次格式化的文本

    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Only user edits set this flag; an edit that removes more than it inserts, such as
            // backspace, counts as deleting.
            if (!isFormatting) {
                deletingBackward = count > 0 && after < count
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 不需要额外处理
        }

        override fun afterTextChanged(s: Editable?) {
            if (isFormatting) return
            isFormatting = true

            val currentText = s?.toString() ?: ""
            val cleanText = currentText.replace("[^\\d]".toRegex(), "")  // 清除非数字字符
            val formattedText = formatPhoneNumber(cleanText)

            if (currentText != formattedText) {
                // Read before setText, because setText moves the caret.
                val cursorPosition = selectionStart
                setText(formattedText)
                setSelection(calculateNewCursorPosition(cursorPosition, currentText, formattedText))
            }

            lastFormattedText = formattedText  // 缓存当前格式化后的文本
            isFormatting = false
        }
    }

    init {
        inputType = android.text.InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(13))  // 最大长度13（11位号码+2个空格）
        addTextChangedListener(phoneTextWatcher)
    }

    private fun formatPhoneNumber(cleanText: String): String {
        // Digits past the eleventh are dropped, and 13812 becomes 138 12.
        val trimmed = cleanText.take(11)
        return when (trimmed.length) {
            0 -> ""
            1, 2, 3 -> trimmed
            in 4..7 -> "${trimmed.substring(0, 3)} ${trimmed.substring(3)}"
            else -> "${trimmed.substring(0, 3)} ${trimmed.substring(3, 7)} ${trimmed.substring(7)}"
        }
    }

    private fun calculateNewCursorPosition(oldCursor: Int, oldText: String, newText: String): Int {
        // With N digits before the old caret, the caret goes before the (N+1)th digit of the new
        // text, or at its end if there is none. Typing 5 after 138 1234 (caret 9, N 8) yields 138
        // 1234 5, which has 8 digits, so the caret lands at 10.
        if (oldText == newText) return oldCursor

        // 计算原始光标前有多少个数字（不含空格）
        val originalPart = oldText.substring(0, minOf(oldCursor, oldText.length))
        val originalDigits = originalPart.count { it.isDigit() }

        // 特殊处理删除时的空格跳过
        if (deletingBackward && oldCursor > 0 && newText.getOrNull(oldCursor) == ' ' && oldText.getOrNull(oldCursor) != ' ') {
            return oldCursor
        }

        // 在新文本中找到第 N+1 个数字的位置
        var digitCounter = 0

        newText.forEachIndexed { index, c ->
            if (c.isDigit()) {
                digitCounter++
                if (digitCounter > originalDigits) {
                    return index  // 光标置于第 N 个数字之后
                }
            }
        }

        return newText.length  // 默认置于末尾
    }

    // 获取纯数字号码的方法
    fun getCleanPhoneNumber(): String {
        return text?.toString()?.replace("[^\\d]".toRegex(), "") ?: ""
    }

    // 重写粘贴处理
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Only the first clip item is used. Without text the default paste runs; otherwise the
        // field becomes the clip's digits, which the watcher then formats.
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
            if (clip != null) {
                val cleanClip = clip.replace("[^\\d]".toRegex(), "")
                setText(cleanClip)
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
