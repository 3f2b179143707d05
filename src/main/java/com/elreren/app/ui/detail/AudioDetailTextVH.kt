/*
 * Holds a text row and copies AudioDetailEntity.originalText into its text view, replacing any
 * text left from a recycled row.
 */
package com.elreren.app.ui.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.http.entity.AudioDetailEntity

class AudioDetailTextVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.textView)
    fun render(entity: AudioDetailEntity) {
        textView.text = entity.originalText
    }
}
