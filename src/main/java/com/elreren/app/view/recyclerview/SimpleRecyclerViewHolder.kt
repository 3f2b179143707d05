/*
 * Base holder whose render fills its view from one item of type T.
 */
package com.elreren.app.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleRecyclerViewHolder<T>(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun render(entity: T)
}
