/*
 * An adapter that lists plain strings in list_item_speaker_history rows, one string per row, using
 * the shared simple RecyclerView adapter and holder base classes.
 */
package com.elreren.app.ui.detail

import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerHistoryAdapter :
    SimpleRecyclerViewAdapter<String, SpeakerHistoryAdapter.SpeakerHistoryVH>(
        R.layout.list_item_speaker_history, SpeakerHistoryVH::class.java
    ) {
    class SpeakerHistoryVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {
        private val tv: TextView = itemView.findViewById(R.id.tv)
        /**
         * Shows the string exactly as given, with no formatting.
         */
        override fun render(entity: String) {
            tv.text = entity
        }
    }
}
