/*
 * Binds image entries to rows built from list_item_asr_img. The base adapter is given the layout
 * and holder class, and each holder loads the entry's imgUrl into its ImageView through the image
 * extension.
 */
package com.elreren.app.ui.audio

import android.view.View
import android.widget.ImageView
import com.elreren.app.R
import com.elreren.app.ext.image
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AsrImgListAdapter : SimpleRecyclerViewAdapter<AsrExtendImgModel, AsrImgListAdapter.AsrImgVH>(
    R.layout.list_item_asr_img,
    AsrImgVH::class.java
) {
    class AsrImgVH(itemView: View) : SimpleRecyclerViewHolder<AsrExtendImgModel>(itemView) {
        private var imgView: ImageView = itemView.findViewById(R.id.iv)
        override fun render(entity: AsrExtendImgModel) {
            imgView.image(entity.imgUrl)
        }
    }
}
