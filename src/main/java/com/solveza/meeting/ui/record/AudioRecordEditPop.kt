/*
 * A rename/delete popup menu built from a layout, with taps on either entry forwarded to callbacks
 * the caller assigns. The companion show creates the popup, measures its content and places it so
 * its bottom edge sits at the touch point, offset from the anchor's position on screen. The
 * callbacks are read only when an entry is tapped, so they can be set on the returned popup after
 * show.
 */
package com.solveza.meeting.ui.record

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

class AudioRecordEditPop(context: Context) : PopupWindow(context) {
    /**
     * Null leaves the matching entry doing nothing when tapped.
     */
    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    private var tvRename: IconTextCompoundView
    private var tvDelete: IconTextCompoundView

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_audio_record_edit, null)

        tvRename = contentView.findViewById(R.id.itc_rename)
        tvDelete = contentView.findViewById(R.id.itc_delete)

        setBackgroundDrawable(null)
        this.contentView = contentView

        // Integer arithmetic, so a 1080-pixel screen width gives 1080 * 2 / 5 = 432 pixels.
        this.width = SCREEN_WIDTH * 2 / 5
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.animationStyle = R.style.PopupAnimation

        tvRename.setOnSingleClickListener {
            editBlock?.invoke()
        }
        tvDelete.setOnSingleClickListener {
            deleteBlock?.invoke()
        }
    }

    companion object {
        fun show(anchorView: View, touchX: Float, touchY: Float): AudioRecordEditPop {
            val context = anchorView.context
            val pop = AudioRecordEditPop(context)

            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            // The content has not been laid out before showing, so it is measured here
            // unconstrained; without this, measuredHeight would be 0 and the popup would open
            // below the touch point.
            pop.contentView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.UNSPECIFIED
                )
            )

            val popHeight = pop.contentView.measuredHeight

            val x = location[0] + touchX
            // For example, an anchor top of 500, touchY of 40 and a popup height of 200 give y =
            // 340, so the popup ends at the touch point.
            val y = location[1] - popHeight + touchY

            pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
            return pop
        }
    }
}
