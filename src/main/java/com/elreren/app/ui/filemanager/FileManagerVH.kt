/*
 * Holds the views of one file-manager row and fills in its title, duration and creation date from
 * an AudioDetailEntity. The check icon is left to the adapter, which sets it from its selection
 * state.
 */
package com.elreren.app.ui.filemanager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.millisecondFormatTimeCN
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class FileManagerVH(itemView: View) : SimpleRecyclerViewHolder<AudioDetailEntity>(itemView) {
    var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    var tvDuration:TextView = itemView.findViewById(R.id.tv_duration)
    var tvDate:TextView = itemView.findViewById(R.id.tv_date)
    var icRatio:ImageView = itemView.findViewById(R.id.ic_ratio)
    init{
        // 占位的空点击监听，适配器绑定时会重新设置
        itemView.setOnSingleClickListener {

        }
    }

    override fun render(entity: AudioDetailEntity) {
        tvTitle.text = entity.recordingName
        // The raw duration value is formatted by millisecondFormatTimeCN before display.
        tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()
        // The creation date is shown as stored, without further formatting.
        tvDate.text = entity.originalCreatedOn
    }
}
