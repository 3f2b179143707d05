/*
 * Binds an audio detail entity into a header row: a horizontal image strip with its own adapter,
 * and an expandable summary whose tags come from a hash-separated keyword string.
 */
package com.elreren.app.ui.detail.transfer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordImgListAdapter
import com.elreren.app.ui.detail.view.ExpandableTextWithTagsLayout

internal class AudioTransferHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imgsAdapter = AudioRecordImgListAdapter()

    val rvImgs: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_imgs).apply {
        layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = imgsAdapter
    }

    val expandableTextWithTagsLayout: ExpandableTextWithTagsLayout = itemView.findViewById<ExpandableTextWithTagsLayout>(R.id.expandableTextWithTagsLayout)

    fun render(entity: AudioDetailEntity) {
        // Meeting V2 entries hide the strip even when an image list exists.
        if (entity.isMeetingV2()) {
            rvImgs.GONE()
        } else {
            // A null list hides the strip, while an empty one keeps it visible with no items.
            entity.aiHjRecordImgReqList?.let { list ->
                rvImgs.VISIBLE()
                imgsAdapter.setItems(list)
            } ?: run {
                rvImgs.GONE()
            }
        }


        // 设置文本
        entity.resume?.let { text ->
            expandableTextWithTagsLayout.setText(text)

            // 转换标签格式 "#出差#学习#教育#工作总结" -> ["出差", "学习", "教育", "工作总结"]
            entity.keyWord?.let { keyWord ->
                val tags = keyWord.split("#").filter { it.isNotEmpty() }
                // Splitting "#a##b" yields ["", "a", "", "b"], and the filter leaves ["a", "b"].
                // With a null resume or keyWord, this holder's earlier text or tags are left as
                // they were.
                expandableTextWithTagsLayout.setTags(tags)
            }
        }


    }
}
