/*
 * Shows a full-width popup directly above a given view and forwards taps on its content to a
 * caller-supplied callback.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener

class AudioDetailZxPop(context: Context) : PopupWindow(context) {

    /**
     * Read at tap time, so it may be assigned after construction; while it is null, taps do
     * nothing.
     */
    var onZxClick:(()->Unit)? = null

    /**
     * Non-focusable and not outside-touchable, so touches elsewhere reach the window below and
     * taps outside the popup do not close it.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_vip_limit_zx,null)
        this.setBackgroundDrawable(null)
        this.contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = false
        this.isOutsideTouchable = false
        contentView.setOnSingleClickListener {
            onZxClick?.invoke()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Measures the content unconstrained to learn its height, then shows it with its bottom at the
     * anchor's top on screen; e.g. anchor top 900 and height 120 give y 780. Returns itself for
     * chaining.
     */
    fun show(anchorView: View): AudioDetailZxPop {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val viewX = location[0]
        val viewY = location[1]
        val contentView = contentView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(widthSpec, heightSpec)
        val popupHeight = contentView.measuredHeight
        showAtLocation(
            anchorView.rootView,
            Gravity.NO_GRAVITY,
            viewX ,
            viewY - popupHeight
        )
        return this
    }
}
