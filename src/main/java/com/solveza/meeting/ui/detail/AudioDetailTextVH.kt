/*
 * Displays one AudioDetailEntity's originalText in a RecyclerView row.
 */
package com.solveza.meeting.ui.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.http.entity.AudioDetailEntity

class AudioDetailTextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once per holder, so render only sets the text.
     */
    val textView: TextView = itemView.findViewById(R.id.textView)

    fun render(entity: AudioDetailEntity) {
        textView.text = entity.originalText
    }

}
