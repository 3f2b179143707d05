/*
 * Holds the header row of the detail list and hands the entity it is given to its
 * AudioDetailTopBar, which is found once when the holder is built.
 */
package com.elreren.app.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.detail.view.AudioDetailTopBar

class AudioDetailHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val topBar =  itemView.findViewById<AudioDetailTopBar>(R.id.topBar)
    fun render(entity: AudioDetailEntity) {
        topBar.render(entity)
    }

}
