/*
 * Holds a row whose item view needs no lookup or binding.
 */
package com.elreren.app.ui.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AudioDetailTextFooterVH(itemView: View) : RecyclerView.ViewHolder(itemView)
