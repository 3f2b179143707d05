/*
 * Shows attached recording images, one ImageView per row. Each holder finds its view once at
 * construction and reuses it on every bind. The image is loaded from the model's imgUrl through
 * the image extension.
 */
package com.elreren.app.ui.audio

import android.view.View
import android.widget.ImageView
import com.elreren.app.R
import com.elreren.app.ext.image
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioRecordImgListAdapter : SimpleRecyclerViewAdapter<AudioRecordExtendImgModel, AudioRecordImgListAdapter.AsrImgVH>(R.layout.list_item_audio_record_img, AsrImgVH::class.java) {

    class AsrImgVH(itemView: View) : SimpleRecyclerViewHolder<AudioRecordExtendImgModel>(itemView) {

        private var imgView: ImageView = itemView.findViewById(R.id.iv)

        override fun render(entity: AudioRecordExtendImgModel) {
            imgView.image(entity.imgUrl)
        }
    }
}
