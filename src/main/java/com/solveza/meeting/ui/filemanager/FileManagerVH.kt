/*
 * Holds one recording row's views, looked up once when the holder is created. render fills in the
 * title, the duration text and the creation date. The check icon in icRatio is set by the adapter,
 * not here.
 */
package com.solveza.meeting.ui.filemanager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.millisecondFormatTimeCN
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class FileManagerVH(itemView: View): SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {
    lateinit var tvTitle: TextView
    lateinit var tvDuration: TextView
    lateinit var tvDate: TextView
    lateinit var icRatio: ImageView
    /**
     * Each view is found once per holder, so render only has to set text.
     */
    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvDuration = itemView.findViewById(R.id.tv_duration)
        tvDate = itemView.findViewById(R.id.tv_date)
        icRatio = itemView.findViewById(R.id.ic_ratio)
        itemView.setOnSingleClickListener {

        }
    }

    override fun render(entity: AudioDetailEntity) {
        tvTitle.text = entity.recordingName
        // millisecondFormatTimeCN turns the duration into display text; the creation date is shown
        // as the raw string.
        tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()
        tvDate.text = entity.originalCreatedOn
    }

}
