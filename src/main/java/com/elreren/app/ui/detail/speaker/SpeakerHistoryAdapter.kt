/*
 * Adapter that shows plain strings, one per list_item_speaker_history row. The layout and the
 * holder class are handed to the base adapter.
 */
package com.elreren.app.ui.detail.speaker

import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerHistoryAdapter : SimpleRecyclerViewAdapter<String, SpeakerHistoryAdapter.SpeakerHistoryVH>(
    R.layout.list_item_speaker_history,
    SpeakerHistoryVH::class.java
) {
    class SpeakerHistoryVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {

        private val tv: TextView = itemView.findViewById(R.id.tv)

        /**
         * Sets the row text to the string exactly as given.
         */
        override fun render(entity: String) {
            tv.text = entity
        }
    }
}
