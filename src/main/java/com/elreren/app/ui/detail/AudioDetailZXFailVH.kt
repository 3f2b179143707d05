/*
 * Holds a row and exposes its retry button, found once when the holder is created, for the adapter
 * to wire up.
 */
package com.elreren.app.ui.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R

class AudioDetailZXFailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val retryButton: TextView = itemView.findViewById(R.id.button_retry_zx)
}
