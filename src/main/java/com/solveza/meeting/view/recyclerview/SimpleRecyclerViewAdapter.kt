/*
 * Adapter for a list with a single row layout: it registers that layout as the default type, then
 * binds each row by casting the holder and item, calling render and attaching a click listener
 * that reports the entity to onItemClick.
 */
package com.solveza.meeting.view.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.solveza.meeting.ext.setOnSingleClickListener

/**
 * 内置了行点击监听的  RecyclerViewAdapter
 */
abstract class SimpleRecyclerViewAdapter<T, VH : SimpleRecyclerViewHolder<T>>(
    layoutId: Int,
    vhClass: Class<VH>
) :
    TCRecyclerViewAdapter() {

    //item 点击回调
    var onItemClick: ((T, position: Int) -> Unit)? = null

    /**
     * The base init has already registered the default type, so this overload is used because it
     * overwrites that entry; the three-argument register would throw for a taken key.
     */
    init {
        // 单一布局，将它定为默认布局，直接覆盖之前设置
        register(layoutId, vhClass)
    }

    final override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindSpecificViewHolder(holder as VH, listData[position] as T, position)

    }

    open fun onBindSpecificViewHolder(holder: VH, entity: T, position: Int) {
        holder.render(entity)
        holder.itemView.setOnSingleClickListener {
            // The entity is captured at bind time, but the position is read at click time, so it
            // reflects later inserts.
            onItemClick?.invoke(entity, holder.bindingAdapterPosition)
        }
    }

}
