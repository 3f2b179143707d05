/*
 * A full-width floating button that sits just above an anchor view and forwards taps on its
 * content to onZxClick. The constructor makes it non-focusable and keeps it open on outside
 * touches, so it stays up until dismiss is called. show measures the content to get its height,
 * then places the popup at the anchor's screen position shifted up by that height.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener

// 转写区域悬浮按钮
class AudioDetailZxPop(context: Context) : PopupWindow(context) {

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.pop_vip_limit_zx, null)
        // 设置弹窗的宽度和高度
        setBackgroundDrawable(null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置不需要获取焦点
        isFocusable = false
        // 设置点击弹窗外部不消失
        isOutsideTouchable = false

        // 添加点击事件
        contentView.setOnSingleClickListener {
            // 处理点击事件
            onZxClick?.invoke()
        }
    }

    /**
     * The click handler set up in init reads this field when tapped, so assigning it after
     * construction still takes effect.
     */
    var onZxClick : (()->Unit)? =null

    override fun dismiss() {
        super.dismiss()
    }


    fun show(anchorView: View): AudioDetailZxPop {
        // 获取按钮的位置信息
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // These are the anchor's top-left corner in screen coordinates, matching the absolute
        // placement used by showAtLocation.
        val x = location[0]
        val y = location[1]

        // 先测量弹窗的大小，再获取高度
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The popup is not laid out yet, so UNSPECIFIED measuring supplies its natural height. For
        // example, an anchor at y=800 with content 120px tall places the popup at y=680.
        val height = contentView.measuredHeight

        // 显示弹窗，使弹窗出现在按钮上方
        showAtLocation(
            anchorView.rootView, // 这里使用 anchorView 的根视图作为父容器
            Gravity.NO_GRAVITY, // 使用绝对位置
            x,
            y - height
        )
        // Returns the same popup so a caller can show it and keep a reference in one expression.
        return this
    }
}
