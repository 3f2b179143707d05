/*
 * A full-width popup that opens VipActivity with a fixed label whenever its content is tapped. The
 * constructor inflates and configures the window once, and show measures the content so it can sit
 * directly above the anchor view's on-screen position.
 */
package com.solveza.meeting.ui.audio

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.vip.VipActivity

/**
 * 限制记录
 */
class VipLimitAsrPop(context: Context) : PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_vip_limit_asr, null)


        // 清除背景
        this.setBackgroundDrawable(null)

        // 设置视图
        this.contentView = view

        // Full-width but content-tall, so the height measured in show matches the height the
        // window actually takes.
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT


        // 是否可以获焦，true：可以获焦，响应 back 事件；false：不可获焦，不响应 back 事件
        this.isFocusable = false

        // 点击空白不消失
        this.isOutsideTouchable = false

        // 设置 VipLimitAsrPop 的点击事件
        contentView.setOnSingleClickListener  {
            VipActivity.open(context,"预精转")
        }

    }

    /**
     * 显示 pop 窗口
     */
    fun show(anchorView: View): VipLimitAsrPop {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        // 计算 VipLimitAsrPop 的高度
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // UNSPECIFIED specs give the content's natural height before it is shown; for example, an
        // anchor top at y=800 with a popup 200 tall puts the popup's top at y=600, so its bottom
        // meets the anchor's top.
        val popHeight = contentView.measuredHeight

        // 在 anchorView 的上方显示
        this.showAtLocation(anchorView.rootView, Gravity.NO_GRAVITY, x, y - popHeight)
        // Returns the popup so the caller can keep a reference for a later dismiss.
        return this
    }

    override fun dismiss() {
        super.dismiss()
    }
}
