/*
 * Lists ASR text results in a RecyclerView. `setAsrData` flattens a map's values into the
 * adapter's items, and each holder shows an entry's text only when it has a word list.
 */
package com.elreren.app.ui.audio

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ui.audio.asr.AsrVoiceTextInfo
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AsrTextAdapter :
    SimpleRecyclerViewAdapter<AsrVoiceTextInfo, AsrTextAdapter.AsrTextVH>(R.layout.list_item_asr_text, AsrTextVH::class.java) {


    @SuppressLint("NotifyDataSetChanged")
    fun setAsrData(resMap: LinkedHashMap<String, AsrVoiceTextInfo>) {
        val list= mutableListOf<AsrVoiceTextInfo>()
        resMap.forEach{
            list.add(it.value)
        }
        setItems(list)
    }

    class AsrTextVH(itemView: View) : SimpleRecyclerViewHolder<AsrVoiceTextInfo>(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.markerTextView)

        override fun render(entity: AsrVoiceTextInfo) {
            // Without a word list the text is set to empty, so a recycled view does not keep the
            // previous row's text.
            if (entity.word_list!=null){
                textView.text = entity.voice_text_str
            }else{
                textView.text=""
            }
        }
    }
}
