/*
 * Plain holder for the error row; the adapter attaches its errorClick handler to it.
 */
package com.elreren.app.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
