/*
 * A popup listing a fixed set of playback speeds, with a check mark on the current one. show()
 * builds the popup, measures its content and places it above the anchor view, aligned to the
 * anchor's end. When a row is tapped, the adapter's callback passes the speed to the popup's
 * onSelectCallback and then dismisses the popup.
 */
package com.elreren.app.ui.detail.view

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
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener

class AudioDetailSpeedPop(context: Context, var currentSpeed: Float = 1.0f): PopupWindow(context) {
    companion object{
        fun show(anchorView: View, currentSpeed: Float): AudioDetailSpeedPop {
            val context = anchorView.context
            val pop = AudioDetailSpeedPop(context, currentSpeed)
            // The measured height is needed for the offset below, so the content is measured
            // before it is shown. It gets exactly half the screen width and at most 350dp of
            // height.
            pop.contentView.measure(View.MeasureSpec.makeMeasureSpec(SCREEN_WIDTH / 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getDp(350), View.MeasureSpec.AT_MOST))
            val popHeight = pop.contentView.measuredHeight
            // The vertical offset is minus the anchor height minus the popup height, which lifts
            // the popup above the anchor. For an anchor of 40px and a popup of 300px, the offset
            // is -340px. The popup is also shifted 8dp horizontally.
            pop.showAsDropDown(anchorView, -getDp(8), -anchorView.measuredHeight - popHeight, Gravity.END)
            return pop
        }
    }

    private val recyclerView: RecyclerView

    /**
     * Assigned by the caller after show(). It is invoked with the chosen speed just before the
     * popup dismisses itself.
     */
    var onSelectCallback: ((Float) ->Unit)? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_audio_speed, null)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter receives the starting speed so the matching row shows the check mark.
        val adapter = AudioDetailSpeedAdapter(currentSpeed)
        recyclerView.adapter = adapter

        // On a tap, the choice is forwarded first and the popup is dismissed afterwards.
        adapter.onSelectCallback = {
            onSelectCallback?.invoke(it)
            dismiss()
        }

        setBackgroundDrawable(null)
        contentView = rootView
        width = SCREEN_WIDTH / 2
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.AudioSpeedPopupAnimation
    }

    class AudioDetailSpeedVH(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val ivSelected = itemView.findViewById<ImageView>(R.id.iv_selected)
    }

    /**
     * selected holds the checked speed. It is compared to each entry by exact float equality, so a
     * speed that is not in the list checks no row.
     */
    class AudioDetailSpeedAdapter(var selected: Float = 1.0f) : RecyclerView.Adapter<AudioDetailSpeedVH>() {

        /**
         * Rows run from fastest at the top to slowest at the bottom.
         */
        private val listData = arrayOf(2.0f, 1.5f, 1.25f, 1.0f, 0.75f, 0.5f)
        var onSelectCallback:((Float) -> Unit)? = null

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: AudioDetailSpeedVH, position: Int) {
            val speed = listData[position]

            // Kotlin float formatting gives labels such as "1.25X" and "1.0X".
            holder.tvName.text = "${speed}X"
            if (selected == speed) {
                holder.ivSelected.VISIBLE()
            } else {
                holder.ivSelected.INVISIBLE()
            }

            // A tap records the new speed and rebinds every row, which hides the old check mark.
            // Only then does it notify the listener.
            holder.itemView.setOnSingleClickListener {
                selected = speed
                notifyDataSetChanged()
                onSelectCallback?.invoke(selected)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDetailSpeedVH {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_pop_speed,
                parent,
                false
            )
            return AudioDetailSpeedVH(view)
        }

        override fun getItemCount(): Int {
            return listData.size
        }
    }
}
