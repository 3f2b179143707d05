/*
 * Holds the horizontal image strip shown as the first row of the preview list, and collapses that
 * row to zero height when there is nothing to show.
 */
package com.elreren.app.ui.detail.preview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordImgListAdapter

class AudioPreviewHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rvImgs: RecyclerView = itemView.findViewById(R.id.rv_imgs)
    var imgsAdapter: AudioRecordImgListAdapter = AudioRecordImgListAdapter()

    init {
        rvImgs.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        rvImgs.adapter = imgsAdapter
    }

    fun render(entity: AudioDetailEntity) {
        // Edited in place on each render. Since holders are recycled, every branch sets the height
        // so that a collapsed row can grow again.
        val currentParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Meeting V2 entities never show images, even when their image list is filled.
        if (entity.isMeetingV2()) {
            currentParams.height = 0
            rvImgs.GONE()
            return
        }
        val imgs = entity.aiHjRecordImgReqList
        if (imgs.isNullOrEmpty()) {
            currentParams.height = 0
            rvImgs.GONE()
            return
        } else {
            currentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rvImgs.VISIBLE()
            imgsAdapter.setItems(imgs)
        }
    }
}
