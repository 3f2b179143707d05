/*
 * Popup with a single delete entry, opened at the point where an anchor view was pressed. show
 * builds the popup, measures its content to learn its natural height, and places it so its bottom
 * edge sits at the touch point. The caller assigns deleteBlock after show returns. Tapping the
 * delete entry only invokes that block, so it does nothing while the block is null.
 */
package com.solveza.meeting.ui.hotword

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.IconTextCompoundView

class HotWordEditPop(context: Context) : PopupWindow(context) {

    companion object {
        fun show(anchorView: View, touchX: Float, touchY: Float): HotWordEditPop {
            val contentView = anchorView.context
            val pop = HotWordEditPop(contentView)
            val xy = IntArray(2)
            anchorView.getLocationOnScreen(xy)
            // Before it is shown, the content has no size, and the height is WRAP_CONTENT, so an
            // unspecified measure gives the height that must be subtracted.
            pop.contentView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),

                )
            val height = pop.contentView.measuredHeight
            // Place the popup just above the touch point on the anchor
            pop.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                (xy[0] + touchX).toInt(),
                (xy[1] - height + touchY).toInt()
            )
            return pop
        }
    }

    private var itcDelete: IconTextCompoundView

    var deleteBlock: (() -> Unit)? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_hotword_delete, null)
        itcDelete = contentView.findViewById(R.id.itc_delete)

        setBackgroundDrawable(null)
        setContentView(contentView)
        // Two fifths of SCREEN_WIDTH with integer division, for example 1080 gives 432.
        width = SCREEN_WIDTH * 2 / 5
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        itcDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }

    }
}
