/*
 * Shows a one-off guide bubble under an anchor view, with its right edge lined up with the
 * anchor's right edge. The size comes from the screen width, not from the layout, and a tap
 * anywhere on the bubble closes it. show() also writes a flag to preferences.
 */
package com.elreren.app.ui.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupGuideCheckinBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_CHECKIN_POP_SHOW

class CheckInGuidePop(context: Context) : PopupWindow(context) {
    
    private val viewBinding = PopupGuideCheckinBinding.inflate(LayoutInflater.from(context))
    
    init {
        // 不设置背景
        setBackgroundDrawable(null)
        
        contentView = viewBinding.root
        
        // 宽度按375宽度设计稿中的310计算
        width = SCREEN_WIDTH * 310 / 375
        
        // 高宽比 0.2671
        height = (width * 0.2671f).toInt()
        
        // 点击任意位置dismiss
        viewBinding.root.setOnSingleClickListener {
            dismiss()
        }
    }
    
    fun show(anchorView: View) {
        // 测量 popup 尺寸
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = contentView.measuredWidth
        
        // 显示在 anchorView 的右下方
        // xOffset: anchorView.width - popupWidth（让popup右边对齐anchorView右边）
        // yOffset: 0（紧贴anchorView底部）
        showAsDropDown(anchorView, anchorView.width - popupWidth, 0)
        
        // 标记已显示
        PreferenceUtils.putBoolean(SP_GUIDE_CHECKIN_POP_SHOW, false)
    }
}
