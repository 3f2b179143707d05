/*
 * Holds a grid item's icon and label views, found once by id, so an adapter can fill them.
 */
package com.elreren.app.ui.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R

class MineVipRightGridVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val tv: TextView = itemView.findViewById(R.id.tv)
}
