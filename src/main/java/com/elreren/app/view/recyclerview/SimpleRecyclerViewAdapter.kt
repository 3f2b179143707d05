/*
 * Binds each listData item, cast to T, to a VH through render and reports row clicks via
 * onItemClick.
 */
package com.elreren.app.view.recyclerview

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.ext.setOnSingleClickListener

abstract class SimpleRecyclerViewAdapter<T, VH: SimpleRecyclerViewHolder<T>>(
    @LayoutRes layoutId: Int,
    vhClass: Class<VH>
): TCRecyclerViewAdapter() {
    var onItemClick: ((item: T, position: Int) -> Unit)? = null

    init {
        // Overwrites the default layout entry that the parent constructor has just registered.
        register(layoutId, vhClass)
    }

    open fun onBindSpecificViewHolder(holder: VH, entity: T, position: Int) {
        holder.render(entity)
        holder.itemView.setOnSingleClickListener {
            // The position is read at click time, so it stays current after earlier rows move.
            onItemClick?.invoke(entity, holder.bindingAdapterPosition)
        }
    }

    final override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listData[position] as T
        onBindSpecificViewHolder(holder as VH, item, position)
    }


}
