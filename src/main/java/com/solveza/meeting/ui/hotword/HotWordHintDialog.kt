/*
 * Dialog that explains hot words by example. It shows two sentences that differ in one character,
 * with that character coloured red in the first and green in the second. The init block inflates
 * the layout and sizes the window to four fifths of the screen width, centred. It then fills both
 * text views through highlightCharacter and dismisses the dialog on the button. Nothing is
 * reported back to the caller.
 */
package com.solveza.meeting.ui.hotword

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.setOnSingleClickListener

class HotWordHintDialog(context: Context) : Dialog(context) {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hotword_hint, null)
        setContentView(contentView)

        val window = window
        window?.apply {
            val params = attributes
            params.gravity = Gravity.CENTER
            params.width = SCREEN_WIDTH * 4 / 5
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the params back to attributes is what applies the new gravity and size to
            // the window.
            attributes = params
            // A ColorDrawable with no colour is transparent, so the window's default background
            // frame is not drawn around the layout.
            setBackgroundDrawable(ColorDrawable())
        }

        val tvErrorHint: TextView = contentView.findViewById(R.id.tv_recog_error)
        tvErrorHint.text = highlightCharacter("贾保玉是红楼梦中人", "保", Color.parseColor("#FF0000"))
        val tvCorrectHint: TextView = contentView.findViewById(R.id.tv_recog_success)
        tvCorrectHint.text = highlightCharacter("贾宝玉是红楼梦中人", "宝", Color.parseColor("#00A658"))

        val button: TextView = contentView.findViewById(R.id.button)
        button.setOnSingleClickListener {
            dismiss()
        }
    }

    private fun highlightCharacter(
        text: String,
        targetChar: String,
        highlightColor: Int
    ): SpannableString {
        val spannable = SpannableString(text)
        // indexOf finds only the first occurrence. For "保" in the first sentence, start is 1 and
        // the span covers [1, 2). When the target is absent, start is -1 and the text comes back
        // without colour.
        val start = text.indexOf(targetChar)
        if (start != -1) {
            val end = start + targetChar.length
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
