/*
 * Builds a popup holding a vertical list of fixed playback speeds and places it just above an
 * anchor view. The popup owns a nested adapter that marks the row equal to the starting speed.
 * Tapping a row moves that mark, forwards the chosen value to the popup's onSelectCallback and
 * then dismisses the popup. show is the entry point: it constructs the popup, measures its content
 * and positions it in screen coordinates.
 */
package com.solveza.meeting.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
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
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener

class AudioDetailSpeedPop(context: Context, currentSpeed: Float = 1f) : PopupWindow(context) {

    var currentSpeed = currentSpeed
        set(value) {
            field = value

        }

    /**
     * Called with the tapped speed before the popup is dismissed.
     */
    var onSelectCallback: ((Float) -> Unit)? = null

    private val recyclerView: RecyclerView

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_audio_speed, null)
        this.recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        // The adapter is seeded with the starting speed so that row is marked. Its callback is
        // bridged to the popup's callback so that a selection also closes the popup.
        recyclerView.adapter = AudioDetailSpeedAdapter(this.currentSpeed).also {
            it.onSelectCallback = { speed ->
                onSelectCallback?.invoke(speed)
                dismiss()
            }
        }
        setBackgroundDrawable(null) //设置背景为透明
        setContentView(contentView)
        // The popup is half the screen width wide, and its height follows the list content.
        setWidth(SCREEN_WIDTH / 2)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        isFocusable = true
        animationStyle = R.style.PopupAnimation
    }

    class AudioDetailSpeedAdapter(selected: Float = 1f): RecyclerView.Adapter<AudioDetailSpeedVH>() {

        var onSelectCallback: ((Float) -> Unit)? = null

        var selected = selected
            set(value) {
                field = value

            }

        /**
         * Ordered fastest first, so 3x is the top row and 0.5x is the bottom row.
         */
        private val listData = arrayOf( 3f, 2f, 1.5f, 1.25f, 1.0f,  0.75f, 0.5f)

        override fun getItemCount(): Int = listData.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDetailSpeedVH {
            val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_pop_speed, parent, false)
            return AudioDetailSpeedVH(inflate)
        }

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: AudioDetailSpeedVH, position: Int) {
            val speed = listData[position]
            holder.tvName.text = "${speed}X"
            // This is an exact float comparison. A starting speed of 1f matches the 1.0f entry,
            // while a value not in the list leaves every row unmarked.
            if(selected == speed) holder.ivSelected.VISIBLE() else holder.ivSelected.INVISIBLE()
            holder.itemView.setOnSingleClickListener {
                selected = speed
                // Every row is rebound so the mark moves from the old selection to the new one.
                notifyDataSetChanged()
                onSelectCallback?.invoke(selected)
            }
        }

    }

    class AudioDetailSpeedVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val tvName : TextView = itemView.findViewById(R.id.tv_name)
        val ivSelected : ImageView = itemView.findViewById(R.id.iv_selected)
    }

    companion object {
        fun show(anchorView: View, currentSpeed: Float): AudioDetailSpeedPop {
            val context = anchorView.context
            val popup = AudioDetailSpeedPop(context, currentSpeed)

            // 获取 anchorView 在屏幕中的位置
            val location = IntArray(2).apply {
                anchorView.getLocationOnScreen(this)
            }

            // 计算 PopupWindow 的位置
            val xOffset = 0 // 水平方向偏移量
            val yOffset = 0 // 垂直方向偏移量
            // The content has not been laid out yet, so it is measured with unbounded specs to
            // learn its natural height before it is placed.
            popup.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val popHeight = popup.contentView.measuredHeight // 获取 PopupWindow 的高度

            // The top edge is placed popHeight plus 30 px above the anchor's top, which keeps the
            // popup's bottom 30 px above the anchor. With the anchor at y 800 and a 400 px list,
            // the popup is shown at y 370.
            popup.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                location[0] + xOffset,
                location[1] - popHeight + yOffset - 30 // 设置在 anchorView 上方边缘
            )
            return popup
        }
    }

}
