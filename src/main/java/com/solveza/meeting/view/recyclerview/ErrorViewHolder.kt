package com.solveza.meeting.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网络错误
 */
class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
