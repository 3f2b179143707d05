/*
 * Shows a list of AsrExtendImgModel items as images. The base adapter is given the
 * list_item_asr_img layout and the AsrImgVH class. Each holder looks up its ImageView once, and
 * render loads the model's imgUrl into it.
 */
package com.solveza.meeting.ui.audio

import android.view.View
import android.widget.ImageView

import com.elreren.app.R
import com.solveza.meeting.ext.image
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class AsrImgListAdapter :
    SimpleRecyclerViewAdapter<AsrExtendImgModel, AsrImgListAdapter.AsrImgVH>(R.layout.list_item_asr_img, AsrImgVH::class.java) {
    class AsrImgVH(itemView: View) : SimpleRecyclerViewHolder<AsrExtendImgModel>(itemView) {
        private val imgView = itemView.findViewById<ImageView>(R.id.iv)
        override fun render(entity: AsrExtendImgModel) {
            imgView.image(entity.imgUrl)
        }
    }
}
