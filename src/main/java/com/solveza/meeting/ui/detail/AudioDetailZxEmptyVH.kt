package com.solveza.meeting.ui.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 转写空状态
 */
class AudioDetailZxEmptyVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
