/*
 * Shows a centered help dialog that contrasts two sample sentences differing by one character,
 * tinting that character red in the error example and green in the success example. The init block
 * inflates the layout, sizes the window, fills both text views through highlightCharacter and
 * makes the button dismiss.
 */
package com.elreren.app.ui.hotword

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.setOnSingleClickListener

class HotWordHintDialog(context: Context) : Dialog(context) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hotword_hint, null)
        setContentView(contentView)

        window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            // Integer math on the shared screen width, e.g. 1080 * 4 / 5 = 864 px.
            lp.width = SCREEN_WIDTH * 4 / 5
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp

            // A ColorDrawable built with no color is fully transparent, so only the layout's own
            // background is drawn.
            it.setBackgroundDrawable(ColorDrawable())
        }

        contentView.findViewById<TextView>(R.id.tv_recog_error).text =
            highlightCharacter("贾保玉是红楼梦中人", "保", Color.parseColor("#FF0000"))

        contentView.findViewById<TextView>(R.id.tv_recog_success).text =
            highlightCharacter("贾宝玉是红楼梦中人", "宝", Color.parseColor("#00A658"))

        val confirmButton = contentView.findViewById<TextView>(R.id.button)
        confirmButton.setOnSingleClickListener {
            dismiss()
        }
    }

    /**
     * Colors only the first occurrence of targetChar, and returns the text unstyled if it is
     * absent; for "贾保玉是红楼梦中人" and "保", indexOf gives 1, so the span covers 1 until 2.
     */
    private fun highlightCharacter(text: String, targetChar: String, color: Int): SpannableString {
        val spannable = SpannableString(text)
        val startIndex = text.indexOf(targetChar)
        if (startIndex != -1) {
            val endIndex = startIndex + targetChar.length
            val colorSpan = ForegroundColorSpan(color)
            spannable.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
