/*
 * Popup that describes one recording mode, with a header showing the mode's icon, name and
 * description, and a horizontal list of the mode's parameter strings in cycling colors. The
 * companion show() builds the popup, places it just under an anchor view aligned to the anchor's
 * left edge, and shows it. The showAtLocation override then starts a 3-second timer that dismisses
 * it. Every dismiss, manual or timed, first removes that pending timer from the main-thread
 * handler.
 */
package com.elreren.app.ui.audio.view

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
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.view.IconTextCompoundView
import java.util.ArrayList

//提示列表
class AudioRecordTypeHintPop(context: Context, recordType: AudioRecordType) : PopupWindow(context) {

    private val recyclerView: RecyclerView
    /**
     * The handler is bound to the main looper, so the auto-dismiss runnable runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var dismissRunnable: Runnable? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_audio_type_hint, null)
        recyclerView = view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = AudioTypeHintAdapter()
        recyclerView.adapter = adapter

        // 设置背景
        this.setBackgroundDrawable(null)
        this.contentView = view


        // 设置宽高
        this.width = (SCREEN_WIDTH * 0.768).toInt()
        // Width is 76.8% of SCREEN_WIDTH, and height keeps a 576:231 ratio to it. For example, a
        // screen 1080 px wide gives width 829 and height 829*231/576 = 332 after integer division.
        this.height = this.width * 231 / 576

        // 设置焦点
        this.isFocusable = true

        // 设置动画
        this.animationStyle = R.style.AsrRecordTypeHintPopupAnimation

        val iconTextView = view.findViewById<IconTextCompoundView>(R.id.itc_mode_view)
        val tvModeDesc = view.findViewById<TextView>(R.id.tv_mode_desc)

        iconTextView.iconRes = recordType.modeIconRes
        iconTextView.text = recordType.modeName
        tvModeDesc.text = recordType.modeDesc

        // Assigning listData replaces the whole list and refreshes every row through
        // notifyDataSetChanged.
        adapter.listData = recordType.modeParams

    }


    /**当Pop显示时，自动在3秒后关闭 */
    private fun scheduleAutoDismiss() {
        val runnable = Runnable { dismissPop() }
        handler.postDelayed(runnable, AUTO_DISMISS_DELAY)
        // The runnable is stored so dismiss() can remove it before it fires.
        dismissRunnable = runnable
    }

    private fun dismissPop() {
        dismiss()
    }

    /** PopupWindow dismiss时清理 */
    override fun dismiss() {
        // The timer is cleared before super.dismiss(). After a manual dismissal, the 3-second
        // runnable therefore never fires later on a popup that is already closed.
        dismissRunnable?.let {
            handler.removeCallbacks(it)
            dismissRunnable = null
        }

        super.dismiss()
    }


    /** PopupWindow show时启动倒计时 */
    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // The timer starts only after the popup is actually shown, so a popup that is built but
        // never shown holds no pending callback.
        scheduleAutoDismiss()
    }


    companion object {
        private const val AUTO_DISMISS_DELAY = 3000L


        /**
         * 显示指定类型的ASR模式提示气泡（PopupWindow）在给定的anchorView下方。
         *
         * @param anchorView 用于定位popup显示位置的锚点View。
         * @param audioRecordType 需要展示的模式内容的类型，内部含有图标、名称和参数说明。
         * @return 返回当前创建的[AudioRecordTypeHintPop]实例，可用于后续控制（如手动关闭）。
         */
        fun show(anchorView: View, audioRecordType: AudioRecordType): AudioRecordTypeHintPop {
            val popup = AudioRecordTypeHintPop(anchorView.context,audioRecordType)
            // 让popup显示在anchorView的下方，左边对齐
            val location = IntArray(2)
            // These are the anchor's screen coordinates. The popup's y is the anchor's top plus
            // the anchor's measured height, which puts the popup just below the anchor.
            anchorView.getLocationOnScreen(location)
            popup.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = popup.contentView.measuredHeight

            popup.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + anchorView.measuredHeight
            )
            return popup
        }
    }

    class AudioTypeHintAdapter :
        RecyclerView.Adapter<AudioTypeHintAdapter.ViewHolder>() {
        /**
         * Text colors applied to the list items in order and repeating.
         */
        val colorList = listOf(
            Color.parseColor("#2EC0D2"),
            Color.parseColor("#4D54F0"),
            Color.parseColor("#F3846C"),
        )
        /**
         * 列表数据
         */
        @set:SuppressLint("NotifyDataSetChanged")
        var listData: List<String> = ArrayList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = listData.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName: TextView = itemView.findViewById(R.id.tv_name)

        }

        @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val modeTypeName = listData[position]
            holder.tvName.text = modeTypeName
            // position % 3 cycles through the three colors. For example, position 4 uses
            // colorList[1].
            val modeTypeColor = colorList[position % 3]
            holder.tvName.setTextColor(modeTypeColor)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_pop_audio_type_hint, parent, false)
            return ViewHolder(view)
        }

    }


}
