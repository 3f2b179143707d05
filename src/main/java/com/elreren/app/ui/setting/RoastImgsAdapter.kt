/*
 * Shows a list of image source strings, each row loading its image and carrying a delete icon; a
 * tap removes that row from listData, animates the removal, and then fires the optional
 * onDeleteImgCallback.
 */
package com.elreren.app.ui.setting

import android.view.View
import android.widget.ImageView
import com.elreren.app.R
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class RoastImgsAdapter : SimpleRecyclerViewAdapter<String, RoastImgsAdapter.RoastImgsVH>(
    R.layout.list_item_roast_img,
    RoastImgsVH::class.java
) {

    class RoastImgsVH(itemView: View) : SimpleRecyclerViewHolder<String>(itemView) {

        var img: ImageView = itemView.findViewById(R.id.iv)

        var deleteIcon: ImageView = itemView.findViewById(R.id.icon_delete)

        override fun render(entity: String) {
            img.image(entity)
        }
    }

    /**
     * Invoked after each removal, once listData is already shorter, so the owner can read the new
     * count.
     */
    var onDeleteImgCallback: (() -> Unit)? = null

    override fun onBindSpecificViewHolder(holder: RoastImgsVH, entity: String, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.deleteIcon.setOnSingleClickListener {
            // The position is read at click time rather than taken from the bound position,
            // because notifyItemRemoved shifts later rows without rebinding them, which leaves
            // their bound position stale.
            val vhPosition = holder.bindingAdapterPosition
            listData.removeAt(vhPosition)
            notifyItemRemoved(vhPosition)
            onDeleteImgCallback?.invoke()
        }
    }
}
