/*
 * Shows a popup list of recording markers above an anchor view. Each row shows a one-based label
 * and the marker's time, underlined and orange. Tapping a row or its delete icon passes the marker
 * to onItemClick or onDeleteClick and then closes the popup. The companion show builds and places
 * the popup, then returns it, so the caller sets the two callbacks after it is already showing.
 */
package com.elreren.app.ui.detail.view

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
import com.elreren.app.ext.getDp
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AsrExtendMarkerModel
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

/**
 * @see [R.layout.popup_audio_marker]
 */
class AudioDetailMakerPop(context: Context, list: List<AsrExtendMarkerModel>) : PopupWindow(context) {
	private val recyclerView: RecyclerView

	init {
		val root = LayoutInflater.from(context).inflate(R.layout.popup_audio_marker, null)
		recyclerView = root.findViewById(R.id.recyclerView)
		recyclerView.layoutManager = LinearLayoutManager(context)
		val adapter = AudioDetailMarkerAdapter()
		recyclerView.adapter = adapter
		adapter.setItems(list)
		// These lambdas read onDeleteClick and onItemClick at tap time, not at construction. That
		// is why callbacks assigned after show still take effect.
		adapter.onDeleteCallback = { entity ->
			this.onDeleteClick?.invoke(entity)
			this.dismiss()
		}
		adapter.setOnItemClick { entity, _ ->
			this.onItemClick?.invoke(entity)
			this.dismiss()
		}
		this.setBackgroundDrawable(null)
		this.contentView = root
		this.width = ViewGroup.LayoutParams.WRAP_CONTENT
		// The fixed height of 165 dp must match popHeight in show, which uses it to put the popup
		// above the anchor.
		this.height = getDp(165)
		this.isFocusable = true
		this.animationStyle = R.style.PopupAnimation
	}

	var onItemClick: ((entity: AsrExtendMarkerModel) -> Unit)? = null
	var onDeleteClick: ((entity: AsrExtendMarkerModel) -> Unit)? = null

	/**
	 * The only addition to the base adapter is a delete callback, which is hooked up on every
	 * bind.
	 */
	class AudioDetailMarkerAdapter : SimpleRecyclerViewAdapter<AsrExtendMarkerModel, AudioDetailMarkerVH>(
		R.layout.list_item_audio_detail_marker, AudioDetailMarkerVH::class.java) {
		var onDeleteCallback: ((entity: AsrExtendMarkerModel) -> Unit)? = null

		override fun onBindSpecificViewHolder(holder: AudioDetailMarkerVH, entity: AsrExtendMarkerModel, position: Int) {
			super.onBindSpecificViewHolder(holder, entity, position)
			// The listener is set again on each bind, so a recycled holder reports the entity of
			// the row it now shows.
			holder.iconDelete.setOnSingleClickListener {
				this.onDeleteCallback?.invoke(entity)
			}
		}
	}

	class AudioDetailMarkerVH(itemView: View) : SimpleRecyclerViewHolder<AsrExtendMarkerModel>(itemView) {
		val iconDelete: ImageView = itemView.findViewById(R.id.icon_marker_delete)
		private val tvIndex: TextView = itemView.findViewById(R.id.tv_marker_index)
		private val tvTime: TextView = itemView.findViewById(R.id.tv_marker_time)

		@SuppressLint("SetTextI18n")
		override fun render(entity: AsrExtendMarkerModel) {
			// The label comes from the adapter position plus one, so the third row reads 标记3.
			tvIndex.text = "标记${bindingAdapterPosition + 1}"
			val duration = entity.time.millisecondFormatFullTime()
			val content = SpannableString(duration)
			content.setSpan(UnderlineSpan(), 0, content.length, 0)
			content.setSpan(ForegroundColorSpan(Color.parseColor("#FF942A")), 0, content.length, 0)
			tvTime.text = content
		}
	}

	companion object {
		/**
		 * 在[anchorView]的上方显示一个popUp控件
		 */
		fun show(anchorView: View, list: List<AsrExtendMarkerModel>): AudioDetailMakerPop {
			val context = anchorView.context
			val pop = AudioDetailMakerPop(context, list)
			val location = IntArray(2)
			anchorView.getLocationOnScreen(location)
			val popHeight = getDp(165)
			// y is the anchor's screen top minus the 165 dp popup height and a 15 dp gap, which
			// leaves the popup's bottom 15 dp above the anchor. The left edges are aligned.
			pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - popHeight - getDp(15))
			return pop
		}
	}
}
