/*
 * Shows a full-width popup directly above a given view, and opens the VIP screen with a fixed
 * source label when the popup content is tapped.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.vip.VipActivity

class VipLimitAsrPop(context: Context) : PopupWindow(context) {

    /**
     * Non-focusable and not outside-touchable, so touches elsewhere reach the window below and
     * taps outside the popup do not close it.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_vip_limit_asr,null)
        this.setBackgroundDrawable(null)
        this.contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = false
        this.isOutsideTouchable = false
        contentView.setOnSingleClickListener {
            VipActivity.open(context, "预精转")
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Measures the content with unconstrained specs to get its height before showing, then places
     * the popup so its bottom meets the anchor's top edge in screen coordinates; e.g. anchor top
     * 1200 and height 150 give y 1050. Returns itself so calls can be chained.
     */
    fun show(anchorView: View):VipLimitAsrPop {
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
