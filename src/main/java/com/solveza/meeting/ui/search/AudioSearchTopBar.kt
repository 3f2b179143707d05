/*
 * Search bar view that inflates its own layout and exposes the edit field and cancel button for
 * the host screen to wire up. A text watcher shows the clear button only while the field has text.
 * Tapping clear empties the field, refocuses it and reopens the keyboard. Measuring forces a fixed
 * height.
 */
package com.solveza.meeting.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.TOOLBAR_HEIGHT
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.KeyboardUtils

class AudioSearchTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var editText: EditText
    var cancelButton: TextView
    private var clearButton: ImageView

    init {
        inflate(context, R.layout.search_audio_topbar, this)
        editText = findViewById(R.id.edit_search)
        cancelButton = findViewById(R.id.tv_cancel_search)
        clearButton = findViewById(R.id.clear_button)
        // Hidden at start because the field begins empty.
        clearButton.INVISIBLE()

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    clearButton.INVISIBLE()
                } else {
                    clearButton.VISIBLE()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        clearButton.setOnSingleClickListener {
            // 清除编辑框中的文本并重新显示软键盘
            editText.text.clear()
            editText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, editText)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is discarded, so the bar is always exactly TOOLBAR_HEIGHT
        // pixels tall, whatever its layout params say.
        val heightSpec = MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }


}
