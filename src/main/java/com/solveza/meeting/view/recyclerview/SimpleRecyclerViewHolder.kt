/*
 * Base holder whose render receives each entity that SimpleRecyclerViewAdapter binds.
 */
package com.solveza.meeting.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleRecyclerViewHolder<T>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun render(entity: T)
}
