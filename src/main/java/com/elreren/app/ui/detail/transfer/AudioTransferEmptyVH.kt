/*
 * Wraps a RecyclerView row view, adding no fields or binding logic.
 */
package com.elreren.app.ui.detail.transfer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class AudioTransferEmptyVH(itemView: View) : RecyclerView.ViewHolder(itemView)
