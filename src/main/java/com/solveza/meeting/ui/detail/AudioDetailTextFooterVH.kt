/*
 * Holds the footer row view. It binds no data.
 */
package com.solveza.meeting.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AudioDetailTextFooterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
