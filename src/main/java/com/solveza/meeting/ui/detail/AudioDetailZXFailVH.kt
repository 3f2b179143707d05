/*
 * Caches the row's button_retry_zx TextView so binding code can attach a click handler without
 * repeated lookups.
 */
package com.solveza.meeting.ui.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R

class AudioDetailZXFailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val retryButton: TextView = itemView.findViewById(R.id.button_retry_zx)

}
