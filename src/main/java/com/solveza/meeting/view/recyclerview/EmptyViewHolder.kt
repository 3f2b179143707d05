package com.solveza.meeting.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 空界面
 */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
