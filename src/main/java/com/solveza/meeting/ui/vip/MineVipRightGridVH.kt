/*
 * Holds the icon and text views of one grid item, looked up once when the holder is created.
 */
package com.solveza.meeting.ui.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R

class MineVipRightGridVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val tv: TextView = itemView.findViewById(R.id.tv)
}
