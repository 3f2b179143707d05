/*
 * Holds a row and exposes its SoundWaveView, found once when the holder is created, for the
 * adapter to use.
 */
package com.elreren.app.ui.detail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.ui.audio.view.SoundWaveView

class AudioDetailWaveViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val waveView: SoundWaveView = itemView.findViewById(R.id.soundWaveView)
}
