/*
 * Builds a horizontal input bar from a layout that holds an edit box, a send button, an expand
 * button and a placeholder view, and passes the typed text to callers through the onSendClick and
 * onExpandClick callbacks. A text watcher keeps the send button's opacity and the placeholder in
 * step with whether the box is empty. A window-insets listener moves the bar up by the keyboard
 * height and lowers the edit box's height cap to fit the space that is left.
 */
package com.elreren.app.ui.easynote

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type

import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.view.IconTextCompoundView
import com.elreren.app.view.Toasty

class EasyNoteBottomInputBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    private val btnExpand: ImageView
    val editText: EditText
    private val btnSend: TextView
    private val itcEditPlaceHolder: IconTextCompoundView
    private val baseMaxHeightPx: Int

    /**
     * Converts dp to whole pixels for the display density, dropping the fraction; for example,
     * 50dp at density 2.75 is 137.5px and becomes 137.
     */
    private fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context)
            .inflate(R.layout.easy_note_bottom_input_bar, this, true)
        btnExpand = this.findViewById(R.id.btnExpand)
        editText = this.findViewById(R.id.editText)
        btnSend = this.findViewById(R.id.btnSend)
        itcEditPlaceHolder = this.findViewById(R.id.itc_edit_placeholder)
        // This is the tallest the box may grow with no keyboard shown: screen height minus 100dp,
        // so 2400px minus 300px at density 3 gives 2100px.
        baseMaxHeightPx = resources.displayMetrics.heightPixels - dp2px(100f)
        editText.maxHeight = baseMaxHeightPx
        btnSend.setOnClickListener(::onSendButtonClick)
        btnExpand.setOnClickListener(::onExpandButtonClick)
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // An empty box dims send to 30% opacity and shows the placeholder. At 500 or more
                // characters the toast is shown again on every further edit.
                override fun afterTextChanged(s: Editable) {
                    if (s.isEmpty()) {
                        btnSend.alpha = 0.3f
                        itcEditPlaceHolder.VISIBLE()
                    } else {
                        itcEditPlaceHolder.GONE()
                        btnSend.alpha = 1f
                        if (s.length >= 500) Toasty.show("已到达输入上限")
                    }
                }

            }
        )
        reviseEasyNoteBottomInputBarOnApplyWindowInsets(this)
    }

    // Lifts the bar above the keyboard and shrinks the edit box so it stays on screen
    private fun reviseEasyNoteBottomInputBarOnApplyWindowInsets(instance: EasyNoteBottomInputBar) {
        ViewCompat.setOnApplyWindowInsetsListener(instance) { v, insets ->
            val height = insets.getInsets(Type.ime()).bottom
            v.translationY = -height.toFloat()
            // With a 2100px base and a 900px keyboard the cap is 1200px. A keyboard over 1950px
            // would leave less than 150px (50dp at density 3), so the cap is held at 50dp.
            val diff = baseMaxHeightPx - height
            editText.maxHeight = if (diff < dp2px(50f)) dp2px(50f) else diff
            insets
        }
    }

    var onExpandClick: (() -> Unit)? = null

    var onSendClick: ((String) -> Unit)? = null

    private fun onSendButtonClick(v: View) {
        val text = editText.text.toString()
        onSendClick?.invoke(text)
    }

    val inputText: String get() = editText.text.toString()

    /**
     * Setting empty text fires the watcher, so the placeholder returns and send dims.
     */
    fun clearInputText() {
        editText.setText("")
        editText.clearFocus()
    }

    private fun onExpandButtonClick(v: View) {
        onExpandClick?.invoke()
    }

}
