/*
 * A header for a recording's detail screen. It shows the title, date, duration, a horizontal strip
 * of images, and a summary with tags. init inflates the layout and connects the strip to a single
 * adapter. render fills every part from an AudioDetailEntity and can be called again with new
 * data.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.ext.GONE
import com.elreren.app.ext.millisecondFormatTimeCN
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordImgListAdapter

class AudioDetailTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    val tvTitle: TextView
    val tvDuration: TextView
    val tvDate: TextView
    val editTitleIcon: ImageView
    var rvImgs: RecyclerView
    var expandableTextWithTagsLayout: ExpandableTextWithTagsLayout

    /**
     * Created once along with the view. Each render that has images passes them to this same
     * adapter.
     */
    var imgsAdapter = AudioRecordImgListAdapter()

    init {
        val view = View.inflate(context, R.layout.audio_detail_top_bar, this)

        tvTitle = view.findViewById(R.id.tv_title)
        tvDuration = view.findViewById(R.id.tv_duration)
        tvDate = view.findViewById(R.id.tv_date)
        editTitleIcon = view.findViewById(R.id.edit_title_icon)
        rvImgs = view.findViewById(R.id.rv_imgs)
        expandableTextWithTagsLayout = view.findViewById(R.id.expandableTextWithTagsLayout)

        rvImgs.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvImgs.adapter = imgsAdapter
    }

    fun render(entity: AudioDetailEntity) {

        tvTitle.text = entity.recordingName
        tvDate.text = entity.originalCreatedOn
        // The duration value is formatted by the millisecondFormatTimeCN extension.
        tvDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()

        val aiHjRecordImgReqList = entity.aiHjRecordImgReqList
        // A null image list hides the strip. A later render with images makes it visible again.
        if (aiHjRecordImgReqList != null) {
            rvImgs.visibility = View.VISIBLE
            imgsAdapter.setItems(aiHjRecordImgReqList!!)
        } else {
            rvImgs.GONE()
        }

        // When resume is null, the summary and tags are left as an earlier render set them.
        val resume = entity.resume
        if (resume != null) {
            expandableTextWithTagsLayout.setText(resume!!)

            val keyWord = entity?.keyWord
            // Tags are only updated when a summary exists. A null keyWord keeps the previous tags.
            if (keyWord != null) {
                // The text is split on '#' and empty pieces are dropped. For example, "#a##b"
                // splits to "", "a", "", "b" and becomes the tags a and b.
                expandableTextWithTagsLayout.setTags(keyWord.split("#").filterNot { it.isEmpty() })
            }
        }
    }
}
