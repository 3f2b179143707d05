/*
 * A popup holding a single delete action, opened at the point of a touch on a list item. show
 * measures the content first so the popup can sit above the finger, then positions it in screen
 * coordinates. The caller assigns deleteBlock on the returned instance, and a tap on the delete
 * view calls it if it is set.
 */
package com.elreren.app.ui.hotword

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

class HotWordEditPop(context: Context) : PopupWindow(context) {

    private val itcDelete: IconTextCompoundView

    /**
     * While this is null, a tap on delete does nothing; the popup does not dismiss itself.
     */
    var deleteBlock:(() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_hotword_delete, null)
        itcDelete = view.findViewById(R.id.itc_delete)
        setBackgroundDrawable(null)
        contentView = view
        // The width is two fifths of SCREEN_WIDTH, for example 432 px when it is 1080.
        width = 2 * SCREEN_WIDTH / 5
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        itcDelete.setOnSingleClickListener { deleteBlock?.invoke() }
    }

    companion object {
        fun show(anchorView: View, touchX: Float, touchY: Float): HotWordEditPop {
            val context = anchorView.context
            val pop = HotWordEditPop(context)

            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            val rootView = pop.contentView
            // The popup is measured unconstrained because its height is needed for placement
            // before it is shown.
            rootView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = rootView.measuredHeight

            val x = (location[0] + touchX).toInt()
            // The popup's bottom edge lands at the touch point; for example, anchor top 800,
            // touchY 40 and height 120 give y = 720.
            val y = (location[1] - measuredHeight + touchY).toInt()

            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
            return pop
        }
    }

}
