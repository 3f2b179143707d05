/*
 * Popup listing an audio recording's markers, placed just above an anchor view. The constructor
 * wires a RecyclerView of markers; item and delete clicks are forwarded to onItemClick and
 * onDeleteClick, and then the popup dismisses itself. show measures the content by hand to compute
 * the upward offset before showing.
 */
package com.elreren.app.ui.detail.mark

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupAudioMarkerBinding
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel

class AudioDetailMakerPop(context: Context, list: List<AudioRecordExtendMarkerModel>) : PopupWindow(context) {

    /**
     * Both callbacks are read when a click happens, not at construction, so they can be assigned
     * after show returns.
     */
    var onDeleteClick: ((model: AudioRecordExtendMarkerModel) -> Unit)? = null
    var onItemClick: ((model: AudioRecordExtendMarkerModel) -> Unit)? = null

    private val viewBinding = PopupAudioMarkerBinding.inflate(LayoutInflater.from(context))

    init {
        // 点击关闭按钮关闭弹窗
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        val adapter = AudioDetailMarkerAdapter()
        viewBinding.recyclerView.adapter = adapter
        adapter.setItems(list)
        adapter.onDeleteCallback = {
            onDeleteClick?.invoke(it)
            dismiss()
        }
        adapter.onItemClick = { model, _ ->
            onItemClick?.invoke(model)
            dismiss()
        }

        // 设置相关属性
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        // show measures the content against exactly this width.
        width = SCREEN_WIDTH - 24.getDp()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
    }

    companion object {

        fun show(anchorView: View, list: List<AudioRecordExtendMarkerModel>): AudioDetailMakerPop {
            val context = anchorView.context
            val popupWindow = AudioDetailMakerPop(context, list)

            // The content has no size before it is shown, so it is measured here; the height is
            // capped at 298dp by AT_MOST.
            popupWindow.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(popupWindow.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(298.getDp(), View.MeasureSpec.AT_MOST)
            )
            val popupHeight = popupWindow.contentView.measuredHeight
            // The negative offset lifts the popup from the anchor's bottom by the anchor height
            // plus the popup height, so its bottom meets the anchor's top: a 40px anchor and a
            // 300px popup give -340.
            val yOffset = -anchorView.measuredHeight - popupHeight
            popupWindow.showAsDropDown(anchorView, 12.getDp(), yOffset, Gravity.CENTER_HORIZONTAL)
            return popupWindow
        }
    }
}
