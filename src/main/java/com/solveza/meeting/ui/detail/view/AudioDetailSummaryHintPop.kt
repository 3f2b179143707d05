/*
 * Shows a small non-focusable hint bubble about the state of an AI summary, placed above and to
 * the left of an anchor view. The constructor picks the text, the icon and whether the bubble
 * closes on its own from the AudioState. showAtLocation starts a 2-second timer on the main thread
 * when auto-dismiss applies. dismiss cancels that timer before closing, so no pending callback is
 * left behind.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.solveza.meeting.ext.getDp
import com.solveza.meeting.http.entity.AudioState
import com.solveza.meeting.view.IconTextCompoundView

class AudioDetailSummaryHintPop(context: Context, private val state: AudioState) : PopupWindow(
    context
) {
    /**
     * This stays true for the no and process states, so those bubbles vanish by themselves.
     * Success and failure set it to false, so those bubbles remain until they are dismissed.
     */
    private var autoDismiss: Boolean = true
    private val handler: Handler
    private val dismissRunnable : Runnable


    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_audio_sum_hint, null)
        setBackgroundDrawable(null) //设置背景为透明
        this.contentView = contentView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false

        val itcView = contentView.findViewById<IconTextCompoundView>(R.id.itc_view)
        when(state){
           // For these states only the text is changed, and the icon is whatever the layout
           // provides.
           AudioState.no, AudioState.process -> {
                itcView.setText("正在AI总结中…")
                autoDismiss = true
            }
            AudioState.success -> {
                itcView.setText("总结已完成，点击查看")
                itcView.setIconRes(R.drawable.sum_pop_ok)
                autoDismiss = false
            }
            AudioState.fail -> {
                itcView.setText("总结失败了，请点击重试")
                itcView.setIconRes(R.drawable.sum_pop_fail)
                autoDismiss = false
            }
            else -> {}
        }

        this.handler =  Handler(Looper.getMainLooper())

        // The isShowing check makes a timer that fires after the popup has already closed do
        // nothing.
        this.dismissRunnable = Runnable {
            if(isShowing) dismiss()
        }

    }

    override fun dismiss() {
        handler.removeCallbacks(dismissRunnable)
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (autoDismiss) {
            handler.postDelayed(dismissRunnable, 2000)
        }
    }


    companion object {
        fun show(anchorView: View, state : AudioState): AudioDetailSummaryHintPop {
            val context = anchorView.context
            val popup = AudioDetailSummaryHintPop(context, state)

            // 获取 anchorView 在窗口中的位置
            val location = IntArray(2).apply {
                anchorView.getLocationInWindow(this)
            }

            // 计算 PopupWindow 的位置
            val yOffset = 0 // 垂直方向偏移量
            popup.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val popWidth = popup.contentView.measuredWidth // 获取 PopupWindow 的宽度
            val popHeight = popup.contentView.measuredHeight // 获取 PopupWindow 的高度

            // The right edge lands 10 dp right of the anchor's horizontal centre, and the bottom
            // sits 3 dp above the anchor's top, in window coordinates. Example: an anchor at x 600
            // that is 100 px wide, a 300 px bubble and 10 dp = 30 px give x 380. The right edge is
            // then 680, against an anchor centre of 650.
            popup.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                location[0] - popWidth + anchorView.measuredWidth / 2 +  10.getDp(),
                location[1] - popHeight +  yOffset - 3.getDp() // 设置在 anchorView 上方边缘
            )
            return popup
        }
    }
}
