/*
 * Shows a focusable popup with rename and delete actions, two fifths of the screen wide, at a
 * touch point over an anchor view. The companion show() builds a new instance and measures its
 * content to get its height. It then places the popup so that its bottom edge sits at the touch
 * point. The caller gets the instance back and assigns editBlock and deleteBlock.
 */
package com.elreren.app.ui.record

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.IconTextCompoundView

class AudioRecordEditPop(context: Context) : PopupWindow(context) {

    companion object{
        /**
         * touchX and touchY are relative to the anchor, and adding the anchor's screen location
         * turns them into screen coordinates. For example, an anchor at (0, 500), a touch at (100,
         * 40) and a popup 200px high give x 100 and y 340, so the bottom lands at y 540.
         */
        fun show(anchorView: View, touchX: Float, touchY: Float): AudioRecordEditPop {
            val context = anchorView.context
            val pop = AudioRecordEditPop(context)
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            // The popup is not showing yet, so its height is only known after an explicit measure
            // with unspecified specs.
            pop.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // 获取PopWindow的实际高度
            val popHeight = pop.contentView.measuredHeight

            pop.showAtLocation(
                anchorView, Gravity.NO_GRAVITY,
                (location[0] + touchX).toInt(),
                (location[1] - popHeight + touchY).toInt()
            )
            return pop

        }
    }

    private val tvRename: IconTextCompoundView
    private val tvDelete: IconTextCompoundView

    /**
     * These blocks are called from the click listeners without dismissing the popup, so a caller
     * that wants it closed must dismiss the returned instance.
     */
    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    init {
        // 加载弹窗布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_audio_record_edit, null)
        // The views are looked up on the freshly inflated layout before it is set as the content
        // view.
        tvRename = contentView.findViewById(R.id.itc_rename)
        tvDelete = contentView.findViewById(R.id.itc_delete)

        // 清除背景
        setBackgroundDrawable(null)

        setContentView(contentView)

        // 设置宽度为屏幕宽度的2/5
        width = SCREEN_WIDTH * 2 / 5
        // 设置高度自适应
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // 设置可获取焦点
        isFocusable = true
        // 设置动画
        animationStyle = R.style.PopupAnimation

        //重命名按钮被点击事件
        tvRename.setOnSingleClickListener {
            editBlock?.invoke()
        }

        //删除按钮被点击事件
        tvDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }
    }
}
