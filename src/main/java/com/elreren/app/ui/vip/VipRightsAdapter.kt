/*
 * Feeds a RecyclerView with rights items that repeat endlessly. It reports Int.MAX_VALUE items and
 * maps each position back onto the list with modulo, so scrolling effectively never reaches an
 * end.
 */
package com.elreren.app.ui.vip

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.ui.home.MineVipRightGridItem

class VipRightsAdapter(val list: List<MineVipRightGridItem>) : RecyclerView.Adapter<MineVipRightGridVH>() {
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: MineVipRightGridVH, position: Int) {
        // For a 3-item list, position 7 binds item 1. The list must not be empty, because position
        // % 0 throws.
        val realPosition = position % list.size
        val item = list[realPosition]
        holder.tv.text = item.description
        holder.icon.setImageResource(item.imageRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineVipRightGridVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_vip_right, parent, false)
        return MineVipRightGridVH(view)
    }
}
