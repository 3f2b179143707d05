/*
 * Custom search bar that inflates its own layout, gives the hosting screen access to the edit
 * field and cancel button, and manages a clear button itself. A text watcher keeps the clear
 * button visible only while the field has text. Tapping it empties the field, focuses it again and
 * reopens the keyboard. The bar's height is always forced to TOOLBAR_HEIGHT, whatever the parent
 * asks for.
 */
package com.elreren.app.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils

class AudioSearchTopBar : FrameLayout {

    lateinit var editText: EditText
    lateinit var cancelButton: TextView
    private lateinit var clearButton: ImageView

    /**
     * The shorter constructors pass down to the three-argument one, so views created in code or
     * from XML are inflated the same way.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        View.inflate(context, R.layout.search_audio_topbar, this)
        editText = findViewById(R.id.edit_search)
        cancelButton = findViewById(R.id.tv_cancel_search)
        clearButton = findViewById(R.id.clear_button)

        // The clear button stays hidden until the watcher sees text in the field.
        clearButton.INVISIBLE()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s?.isNotEmpty() == true) {
                    clearButton.VISIBLE()
                } else {
                    clearButton.INVISIBLE()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        clearButton.setOnSingleClickListener {
            // Clearing the text fires onTextChanged with empty text, which hides the clear button
            // again.
            editText.text.clear()
            editText.requestFocus()
            KeyboardUtils.showSoftKeyboard(context, editText)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed through unchanged. The height becomes an exact spec of
        // TOOLBAR_HEIGHT, which MeasureSpec treats as pixels.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY)
        )
    }
}
