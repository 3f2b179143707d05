/*
 * Binds one marker row: a label numbered from the row's adapter position, the marker time
 * underlined and coloured across its full length, and a note shown only when present.
 */
package com.elreren.app.ui.detail.mark

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioDetailMarkerVH(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendMarkerModel>(itemView) {

    private val tvIndex: TextView = itemView.findViewById(R.id.tv_marker_index)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_marker_time)
    private val tvNote: TextView = itemView.findViewById(R.id.tv_note)

    val iconDelete: ImageView = itemView.findViewById(R.id.icon_marker_delete)

    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioRecordExtendMarkerModel) {
        // Adapter positions start at 0, so the first row reads "标记1".
        tvIndex.text = "标记" + (bindingAdapterPosition + 1).toString()

        val text = entity.time.millisecondFormatFullTime()
        val spannableString = SpannableString(text)
        // Both spans cover the whole formatted time string, so the entire time is underlined and
        // coloured.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF942A")),
            0,
            spannableString.length,
            0
        )
        tvTime.text = spannableString

        val note = entity.note
        // The VISIBLE branch matters on reuse, because a recycled row may have been hidden for an
        // earlier marker that had no note.
        if (note.isNullOrEmpty()) {
            tvNote.GONE()
        } else {
            tvNote.VISIBLE()
            tvNote.text = entity.note
        }
    }
}
