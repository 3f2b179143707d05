/*
 * Shows a full-width, unfocusable popup just above a given anchor view, and tapping the popup
 * opens VipActivity. The constructor inflates and configures the content once; show() measures
 * that content and places the popup so its bottom edge meets the anchor's top edge.
 */
package com.elreren.app.ui.audio

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.vip.VipActivity

/**
 * 会员限制提示弹窗
 * */
class VipLimitAsrPop(context: Context) : PopupWindow(context) {

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.pop_vip_limit_asr, null)
        setBackgroundDrawable(null) // 不使用背景
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false // 弹窗不获取焦点
        // With no background and outside touches not dismissing it, the popup stays until
        // dismiss() is called.
        isOutsideTouchable = false // 点击外部不消失

        // 点击弹窗打开会员页
        contentView.setOnSingleClickListener {
            VipActivity.open(context, "预精转")
        }
    }

    override fun dismiss() {
        super.dismiss()

    }

    fun show(anchorView: View): VipLimitAsrPop {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        // 计算弹窗高度
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The content is not laid out before showing, so an unspecified measure pass supplies the
        // height; e.g. an anchor top at y=1200 and a measured height of 150 give popTop 1050.
        val popHeight = contentView.measuredHeight

        // 计算弹窗顶部距离屏幕顶部的位置
        val popTop = y - popHeight

        // 显示弹窗，位于锚点视图的上方
        showAtLocation(anchorView.rootView, Gravity.NO_GRAVITY, x, popTop)
        // Returns the same popup, which allows a call chain or a later dismiss().
        return this
    }
}
