/*
 * Holds a list row's view only, with no fields or binding logic.
 */
package com.elreren.app.ui.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AudioDetailZxEmptyVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
