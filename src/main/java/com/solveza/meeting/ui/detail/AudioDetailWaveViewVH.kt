/*
 * Holds a row's SoundWaveView, looked up once so binding code can reach it directly.
 */
package com.solveza.meeting.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.ui.audio.SoundWaveView

class AudioDetailWaveViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val waveView: SoundWaveView = itemView.findViewById(R.id.soundWaveView)

}
