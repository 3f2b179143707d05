/*
 * Holds the top bar of a list header row and fills it from an audio detail entity each time render
 * is called.
 */
package com.solveza.meeting.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.ui.detail.view.AudioDetailTopBar

class AudioDetailHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Looked up once when the holder is created, so every render reuses the same view.
     */
    val topBar : AudioDetailTopBar = itemView.findViewById(R.id.topBar)

    fun render(audioDetailEntity: AudioDetailEntity) {
        topBar.render(audioDetailEntity)
    }
}
