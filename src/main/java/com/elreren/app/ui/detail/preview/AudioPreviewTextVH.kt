/*
 * Renders one recognized-text row: a time label, the text with marked ranges drawn as background
 * spans, and a translation line that is hidden when empty.
 */
package com.elreren.app.ui.detail.preview

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.COLOR_MARK_BG
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ui.audio.asr.AsrTextData

class AudioPreviewTextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    val tvText: TextView = itemView.findViewById(R.id.tv_text)
    private val tvTranslate: TextView = itemView.findViewById(R.id.tv_translate)

    fun render(entity: AsrTextData) {
        tvTime.text = entity.time
        // For empty text the view's visibility is left as it was; only the non-empty branch makes
        // it visible.
        if (entity.text.isNullOrEmpty()) {
            tvText.text = ""
        } else {
            val str = entity.text
            val len = str.length
            val spannable = SpannableString(str)
            val list = entity.markList
            list?.forEach {
                // A non-numeric part makes toInt throw. The catch below then skips that mark, and
                // the remaining marks still apply.
                try {
                    // 标记格式为 "起始位置,长度"
                    val split = it.split(",")
                    // Entries without exactly one comma are ignored.
                    if (split.size == 2) {
                        // Bounds are clamped, not rejected. With a 10-character text, "8,5"
                        // highlights 8 to 10 and "-2,3" highlights 0 to 3. "12,2" gives start 12,
                        // which is not below end 10, so nothing is marked.
                        var start = split[0].toInt()
                        start = if (start < 0) 0 else start
                        var len = split[1].toInt()
                        len = if (len < 0) 0 else len
                        var end = start + len
                        end = if (end > str.length) str.length else end
                        if (start < end) {
                            // A new span is added for each mark, so overlapping marks stack on the
                            // same characters.
                            val backgroundSpan = BackgroundColorSpan(COLOR_MARK_BG)
                            spannable.setSpan(
                                backgroundSpan,
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                } catch (_: Exception) {
                }
            }
            tvText.VISIBLE()
            tvText.text = spannable
        }

        if (entity.transText.isNullOrEmpty()) {
            tvTranslate.GONE()
            tvTranslate.text = ""
        } else {
            tvTranslate.VISIBLE()
            tvTranslate.text = entity.transText
        }
    }
}
