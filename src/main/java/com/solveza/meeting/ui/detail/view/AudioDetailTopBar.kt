/*
 * Displays an audio recording's details in a header built from children inflated once in init.
 * render copies a detail entity's title, creation date and formatted duration into text views. It
 * feeds the image list into a horizontal RecyclerView through imgsAdapter, and passes the summary
 * text and keyword tags to an ExpandableTextWithTagsLayout.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.millisecondFormatTimeCN
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.ui.audio.AsrImgListAdapter

class AudioDetailTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val tvTitle : TextView
    val tvDuration : TextView
    val tvDate : TextView
    val editTitleIcon : ImageView
    var rvImgs: RecyclerView
    var expandableTextWithTagsLayout : ExpandableTextWithTagsLayout


    /**
     * This adapter is attached to rvImgs once in init, and render only hands new items to it.
     */
    var imgsAdapter = AsrImgListAdapter()

    init {
        View.inflate(context, R.layout.audio_detail_top_bar, this)
        tvTitle = findViewById(R.id.tv_title)
        tvDuration = findViewById(R.id.tv_duration)
        tvDate = findViewById(R.id.tv_date)
        editTitleIcon = findViewById(R.id.edit_title_icon)
        rvImgs = findViewById(R.id.rv_imgs)
        expandableTextWithTagsLayout = findViewById(R.id.expandableTextWithTagsLayout)

        rvImgs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvImgs.adapter = imgsAdapter
    }


    fun render(entity: AudioDetailEntity){
        tvTitle.text = entity.recordingName
        tvDate.text = entity.originalCreatedOn
        // The formatting extension treats originalAudioDuration as milliseconds.
        tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()

        // A null image list hides the strip. A later render with images makes it visible again.
        if(entity.aiHjRecordImgReqList != null) {
            rvImgs.visibility = View.VISIBLE
            imgsAdapter.setItems(entity.aiHjRecordImgReqList!!)
        } else rvImgs.GONE()

        // When resume is null, nothing in the expandable layout is touched, so text and tags from
        // an earlier render remain. Likewise, a null keyWord keeps the previous tags.
        if(entity.resume != null) {
            this.expandableTextWithTagsLayout.setText(entity.resume!!)
            if(entity.keyWord != null) {
                // 关键词以 # 分隔，去掉空项后作为标签
                val split = entity.keyWord!!.split("#")
                // For "#budget##review" the split gives "", "budget", "", "review", and the tags
                // become budget and review.
                val arrayList = ArrayList<String>()
                split.forEach { if(it.isNotEmpty()) arrayList.add(it) }
                this.expandableTextWithTagsLayout.setTags(arrayList)
            }
        }
    }
}
