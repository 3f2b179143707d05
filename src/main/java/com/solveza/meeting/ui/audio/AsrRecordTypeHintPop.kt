/*
 * Shows a popup below an anchor view that describes one AsrRecordType: its mode icon, name,
 * description and a horizontal row of parameter labels. Callers go through the companion show,
 * which builds the popup, measures its content and places it under the anchor. The showAtLocation
 * override then posts a dismiss to the main-thread handler with a 3000 ms delay. dismiss removes
 * any pending callback first, so an early close leaves no runnable holding this popup.
 */
package com.solveza.meeting.ui.audio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.view.IconTextCompoundView

/**
 * 录音类型提示
 */
class AsrRecordTypeHintPop(context: Context, recordType: AsrRecordType) :
    PopupWindow(context) {
    private val recyclerView: RecyclerView
    private val handler = Handler(Looper.getMainLooper())
    private var dismissRunnable: Runnable? = null

    companion object {
        fun show(anchorView: View, asrRecordType: AsrRecordType): AsrRecordTypeHintPop {
            val context = anchorView.context
            return AsrRecordTypeHintPop(context, asrRecordType).apply {
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                // Unspecified specs let the content report its natural size before it is placed.
                contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val contentHeight = contentView.measuredHeight
                val popupX = location[0]
                // Aligns the popup's left edge with the anchor and puts it just below the anchor's
                // bottom. For example, an anchor at (40, 300) that measures 120 px high puts the
                // popup at (40, 420).
                val popupY = location[1] + anchorView.measuredHeight
                showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY)
            }
        }
    }

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_audio_type_hint, null)
        recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the parameter labels out side by side in one row.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = AudioTypeHintAdapter()
        recyclerView.adapter = adapter
        setBackgroundDrawable(null)
        setContentView(contentView)
        // Width is 76.8% of SCREEN_WIDTH, and height keeps a 576:231 ratio. On a 1080 px screen,
        // width = 829 and height = 829*231/576 = 332 after integer division.
        width = (SCREEN_WIDTH * 0.768).toInt()
        height = width * 231 / 576
        isFocusable = true
        animationStyle = R.style.AsrRecordTypeHintPopupAnimation
        val itc_mode_view = contentView.findViewById<IconTextCompoundView>(R.id.itc_mode_view)
        val tv_mode_desc = contentView.findViewById<TextView>(R.id.tv_mode_desc)
        itc_mode_view.setIconRes(recordType.modeIconRes)
        itc_mode_view.setText(recordType.modeName)
        tv_mode_desc.text = recordType.modeDesc
        // Filling the adapter last triggers one full redraw with this type's labels.
        adapter.listData = recordType.modeParams
    }

    /**
     * Keeps a reference to the posted runnable so that dismiss can remove it.
     */
    private fun scheduleAutoDismiss() {
        val runnable = Runnable { dismiss() }
        handler.postDelayed(runnable, 3000L)
        dismissRunnable = runnable
    }

    /**
     * Removes the pending auto-dismiss before closing, so the handler keeps no callback for a
     * closed popup.
     */
    override fun dismiss() {
        dismissRunnable?.let { handler.removeCallbacks(it) }
        dismissRunnable = null
        super.dismiss()
    }

    /**
     * Because the timer starts here, every placement through showAtLocation starts the 3 s timer,
     * not only placements made through show.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        scheduleAutoDismiss()
    }

    class AudioTypeHintAdapter() :
        RecyclerView.Adapter<AudioTypeHintAdapter.ViewHolder>() {
        /**
         * Label colours are assigned by position in this order.
         */
        val colorList = mutableListOf(
            Color.parseColor("#2EC0D2"),
            Color.parseColor("#4D54F0"),
            Color.parseColor("#F3846C")
        )
        /**
         * Assigning a list redraws every row; the popup assigns it once, in init.
         */
        var listData: List<String> = ArrayList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = listData.size

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = listData[position]
            holder.tvName.text = "" + item
            // position % 3 wraps around the three colours, so position 3 gets the first colour
            // again and position 4 the second.
            holder.tvName.setTextColor(colorList[position % 3])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val childView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_pop_audio_type_hint, parent, false)
            return ViewHolder(childView)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)
        }
    }
}
