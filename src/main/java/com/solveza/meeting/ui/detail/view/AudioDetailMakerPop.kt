/*
 * Shows a list of audio markers in a popup just above an anchor view, where each row shows a
 * 1-based "标记N" label and the marker time, underlined and orange. The companion show() builds the
 * popup, and the constructor inflates the layout and gives the list to the adapter. The adapter's
 * row-click and delete-click callbacks forward the marker to the popup's own onItemClick or
 * onDeleteClick and then dismiss it. Those callbacks are read only when a click happens, so
 * callers can assign them after show() returns.
 */
package com.solveza.meeting.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ext.millisecondFormatFullTime
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class AudioDetailMakerPop(context: Context, list: List<AsrExtendMarkerModel>) :
    PopupWindow(context) {
    private var recyclerView: RecyclerView
    /**
     * Called with the marker whose delete icon was tapped; the popup dismisses right after,
     * whether or not this is set.
     */
    var onDeleteClick: ((AsrExtendMarkerModel) -> Unit)? = null
    var onItemClick: ((AsrExtendMarkerModel) -> Unit)? = null
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_audio_marker, null)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = AudioDetailMarkerAdapter()
        recyclerView.adapter = adapter
        adapter.setItems(list)
        // The lambda reads onDeleteClick when the click happens, not when the popup is built, so a
        // value assigned later still takes effect.
        adapter.onDeleteCallback = {
            onDeleteClick?.invoke(it)
            dismiss()
        }
        adapter.onItemClick = { item, _ ->
            onItemClick?.invoke(item)
            dismiss()
        }
        // 外层设置成透明背景
        setBackgroundDrawable(null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // This fixed height must match popHeight in show(), which uses it to place the popup above
        // the anchor.
        height = 165.dp
        isFocusable = true
        animationStyle = R.style.PopupAnimation
    }
    companion object {
        fun show(anchorView: View, list: List<AsrExtendMarkerModel>): AudioDetailMakerPop {
            val context = anchorView.context
            val pop = AudioDetailMakerPop(context, list)
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            val popHeight = 165.dp
            // The popup's left edge lines up with the anchor, and its bottom sits 15dp above the
            // anchor's top. For example, if 165.dp is 495 px and 15.dp is 45 px, an anchor top at
            // y 1000 puts the popup top at 460.
            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - 15.dp)
            return pop
        }
    }
    class AudioDetailMarkerAdapter: SimpleRecyclerViewAdapter<AsrExtendMarkerModel, AudioDetailMarkerVH>(R.layout.list_item_audio_detail_marker, AudioDetailMarkerVH::class.java) {
        var onDeleteCallback: ((AsrExtendMarkerModel)-> Unit )? = null
        override fun onBindSpecificViewHolder(
            holder: AudioDetailMarkerVH,
            entity: AsrExtendMarkerModel,
            position: Int,
        ) {
            super.onBindSpecificViewHolder(holder, entity, position)
            // The listener is replaced on every bind, so a recycled holder always deletes the
            // entity it currently shows.
            holder.iconDelete.setOnSingleClickListener {
                onDeleteCallback?.invoke(entity)
            }
        }
    }
    class AudioDetailMarkerVH(itemView: View): SimpleRecyclerViewHolder<AsrExtendMarkerModel>(itemView) {
        private val tvIndex: TextView = itemView.findViewById(R.id.tv_marker_index)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_marker_time)
        val iconDelete: ImageView = itemView.findViewById(R.id.icon_marker_delete)
        @SuppressLint("SetTextI18n")
        override fun render(entity: AsrExtendMarkerModel) {
            // bindingAdapterPosition is 0-based, so the first row reads "标记1".
            tvIndex.text = "标记${bindingAdapterPosition + 1}"
            var text = entity.time.millisecondFormatFullTime()
            // 创建一个 SpannableString 对象
            val string: SpannableString = SpannableString(text)
            // 为文本添加下划线
            string.setSpan(UnderlineSpan(), 0, string.length, 0)
            // Both spans cover the whole formatted time, from 0 to its length, with no span flags.
            string.setSpan(ForegroundColorSpan(Color.parseColor("#FF942A")), 0, string.length, 0)
            tvTime.text = string
        }
    }
}
