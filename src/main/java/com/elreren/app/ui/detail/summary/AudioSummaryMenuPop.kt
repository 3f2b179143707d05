/*
 * Shows a focusable, background-less drop-down menu with two actions, redo and change template,
 * under an anchor view. Each action first dismisses the popup and then calls its optional
 * callback, so callers must set redoCallback and changeTemplateCallback before the user taps.
 * show() measures the content before displaying it, so the horizontal offset can use the menu's
 * width.
 */
package com.elreren.app.ui.detail.summary

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.databinding.PopupAudioSummaryMenuBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.IconTextCompoundView

class AudioSummaryMenuPop(context: Context) : PopupWindow(context) {
    /**
     * Inflated without a parent when the popup is built; its root becomes the popup's content view
     * in init.
     */
    private val viewBinding = PopupAudioSummaryMenuBinding.inflate(LayoutInflater.from(context))

    private val itcRedo = viewBinding.itcRedo
    private val itcChangeTemplate = viewBinding.itcChangeTemplate

    /**
     * 重新生成回调
     */
    var redoCallback: (() -> Unit)? = null

    /**
     * 修改模板回调
     */
    var changeTemplateCallback: (() -> Unit)? = null

    init {
        // 清除背景
        setBackgroundDrawable(null)

        contentView = viewBinding.root

        // 设置宽度自适应
        width = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置高度自适应
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置可获取焦点
        isFocusable = true

        // Dismissing before invoking means the callback runs with the menu already closed; a null
        // callback only closes the menu.
        itcRedo.setOnSingleClickListener {
            dismiss()
            redoCallback?.invoke()
        }

        itcChangeTemplate.setOnSingleClickListener {
            dismiss()
            changeTemplateCallback?.invoke()
        }
    }

    fun show(anchorView: View) {
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val menuWidth = contentView.measuredWidth
        // This is the anchor's width from its last layout pass, so it is 0 if the anchor has not
        // been measured yet.
        val anchorWidth = anchorView.measuredWidth
        // Right-aligns the menu with the anchor, then shifts it 15dp right; e.g. anchor 40px, menu
        // 120px gives -80px + 15dp. The content view is measured first so menuWidth is known.
        val offsetX = 15.dp + (anchorWidth - menuWidth)
        // A negative y moves the drop-down up, so the menu overlaps the anchor's bottom edge by
        // 10dp.
        val offsetY = -10.dp

        animationStyle = R.style.EasyNoteMenuPopupAnimationBottom
        showAsDropDown(anchorView, offsetX, offsetY, Gravity.NO_GRAVITY)
    }

}
