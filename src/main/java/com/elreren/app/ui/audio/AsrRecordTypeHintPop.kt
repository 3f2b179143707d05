/*
 * Shows a popup hint for an ASR record type, with its icon, name, description and a horizontal row
 * of parameter strings, sized from the screen width. The companion `show` builds the popup and
 * places it under an anchor view. The overridden `showAtLocation` starts a 3-second auto-dismiss
 * timer on the main thread. The overridden `dismiss` cancels any pending timer task before
 * closing, so a manual close leaves no queued callback.
 */
package com.elreren.app.ui.audio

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
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.view.IconTextCompoundView

class AsrRecordTypeHintPop(context: Context, recordType: AsrRecordType) : PopupWindow(context) {

    companion object {

        /**
         * The popup's top-left corner goes at the anchor's screen x, and at its screen y plus its
         * measured height, so the popup's top meets the anchor's bottom; an anchor at (40, 300)
         * with height 120 puts the popup at (40, 420).
         */
        fun show(anchorView: View, asrRecordType: AsrRecordType): AsrRecordTypeHintPop {
            val context = anchorView.context
            val tipPop = AsrRecordTypeHintPop(context, asrRecordType)
            val local = IntArray(2)
            anchorView.getLocationOnScreen(local)
            // Measuring with UNSPECIFIED specs gives the content's natural size before the popup
            // is attached to any window.
            tipPop.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val popHeight = tipPop.contentView.measuredHeight
            val fx = local[0]
            val fy = local[1]
            // 显示在锚点视图正下方
            tipPop.showAtLocation(anchorView, Gravity.NO_GRAVITY, fx, fy + anchorView.measuredHeight)
            return tipPop
        }
    }

    private val recyclerView: RecyclerView
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keeps the pending dismiss task so that `dismiss` can remove it from the handler.
     */
    private var dismissRunnable: Runnable? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_audio_type_hint, null)

        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val adapter = AudioTypeHintAdapter()
        recyclerView.adapter = adapter

        // 设置弹窗
        isFocusable = true
        setBackgroundDrawable(null)
        contentView = root
        // 设置宽度和高
        width = (SCREEN_WIDTH * 0.768).toInt()
        height = width * 231 / 576

        // 设置动画
        animationStyle = R.style.AsrRecordTypeHintPopupAnimation


        val iconTextCompoundView = root.findViewById<IconTextCompoundView>(R.id.itc_mode_view)
        val tvModeDesc = root.findViewById<TextView>(R.id.tv_mode_desc)
        // The header and list are filled from the record type once, at construction, so a popup
        // always shows the type it was created with.
        iconTextCompoundView.setIconRes(recordType.modeIconRes)
        iconTextCompoundView.text = recordType.modeName
        tvModeDesc.text = recordType.modeDesc
        adapter.listData = recordType.modeParams

    }

    private fun scheduleAutoDismiss() {
        // 创建新的dismiss任务
        val runnable = Runnable {
            dismiss()
        }
        // 设置3秒后执行
        handler.postDelayed(runnable, 3000)
        dismissRunnable = runnable
    }

    override fun dismiss() {
        // 清除自动dismiss任务
        dismissRunnable?.let {
            handler.removeCallbacks(it)
            dismissRunnable = null
        }
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // 开始计时
        scheduleAutoDismiss()
    }

    class AudioTypeHintAdapter : RecyclerView.Adapter<AudioTypeHintAdapter.ViewHolder>() {
        /**
         * Three fixed colours are applied to the items in rotation by position.
         */
        val colorList: List<Int> = listOf(
            Color.parseColor("#2EC0D2"), Color.parseColor("#4D54F0"), Color.parseColor("#F3846C")
        )

        var listData: List<String> = ArrayList()
            /**
             * Replacing the list redraws every row, since no per-item change events are sent.
             */
            @SuppressLint("NotifyDataSetChanged") set(value) {
                field = value
                notifyDataSetChanged()
            }

        // 创建 ViewHolder 类来存储视图项
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
        }

        override fun getItemCount(): Int {
            return listData.size
        }

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = listData[position]
            holder.tvName.text = item.toString()
            // `position % 3` cycles through the colours, so position 4 uses index 1, the second
            // colour.
            holder.tvName.setTextColor(colorList[position % 3])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_pop_audio_type_hint, parent, false)
            return ViewHolder(view)
        }
    }
}
