/*
 * Compound view that inflates its own layout and shows a placeholder only while the inner
 * MarkerEditText is empty. The views are found and the text watcher is attached in
 * onFinishInflate, so editText is usable only after that call.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elreren.app.R
import com.elreren.app.view.IconTextCompoundView

class NoteInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Readable from outside, but only this view assigns it.
     */
    lateinit var editText: MarkerEditText
        private set
    private lateinit var placeholderView: IconTextCompoundView

    init {
        LayoutInflater.from(context).inflate(R.layout.note_input_view, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        editText = findViewById(R.id.editText)
        placeholderView = findViewById(R.id.edit_placeholder)

        // 设置文本变化监听
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Hidden once a character is typed and shown again when the text is cleared; the
                // state before the first edit comes from the layout.
                placeholderView.visibility = if (s.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
