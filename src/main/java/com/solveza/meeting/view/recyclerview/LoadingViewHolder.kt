package com.solveza.meeting.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 加载中界面
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
