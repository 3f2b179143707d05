/*
 * Plain holder that the adapter creates by reflection for the empty placeholder row.
 */
package com.elreren.app.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
