/*
 * A popup with rename and delete actions, placed at a touch point inside an anchor view. show
 * builds the popup, measures its content to learn its height, then opens it so its bottom edge
 * sits at the touch point. Taps are forwarded to editBlock and deleteBlock, which are read only
 * when a tap happens.
 */
package com.elreren.app.ui.record

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.IconTextCompoundView

/** 编辑弹窗 */
class AudioHistoryEditPop(context: Context) : PopupWindow(context) {
    companion object {
        fun show(anchorView: View, touchX: Float, touchY: Float): AudioHistoryEditPop {
            val context = anchorView.context
            val pop = AudioHistoryEditPop(context)
            val arr = IntArray(2)
            anchorView.getLocationOnScreen(arr)
            // The content has not been laid out yet, so it is measured with unspecified specs to
            // get its natural height before the popup is shown.
            pop.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val h = pop.contentView.measuredHeight
            // For example, with the anchor at screen y 500, touchY 40 and height 120, the popup is
            // placed at y 420, ending at the touch point.
            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, (arr[0] + touchX).toInt(), (arr[1] - h + touchY).toInt())
            return pop
        }
    }

    private val tvRename: IconTextCompoundView
    private val tvDelete: IconTextCompoundView

    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_audio_record_edit, null)
        tvRename = view.findViewById(R.id.itc_rename)
        tvDelete = view.findViewById(R.id.itc_delete)

        setBackgroundDrawable(null)
        contentView = view
        // The width is two fifths of SCREEN_WIDTH; for example, 1080 gives 432.
        width = SCREEN_WIDTH * 2 / 5
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation

        // Because the blocks are looked up on each tap, callers can set them after show returns.
        tvRename.setOnSingleClickListener { editBlock?.invoke() }
        tvDelete.setOnSingleClickListener { deleteBlock?.invoke() }
    }
}
