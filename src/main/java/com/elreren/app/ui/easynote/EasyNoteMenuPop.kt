/*
 * Shows a small edit/delete popup menu beside an anchor view. The companion show() builds the
 * popup, measures its content to learn its size, and places it above or below the anchor depending
 * on where the anchor sits on screen. Callers assign editBlock and deleteBlock on the returned
 * popup to react to taps.
 */
package com.elreren.app.ui.easynote

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.databinding.PopupEasyNoteMenuBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener

class EasyNoteMenuPop(context: Context) : PopupWindow(context) {
    private val viewBinding = PopupEasyNoteMenuBinding.inflate(LayoutInflater.from(context))
    private val itcEdit = viewBinding.itcEdit
    private val itcDelete = viewBinding.itcDelete
    var editBlock: (() -> Unit)? = null
    var deleteBlock: (() -> Unit)? = null

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable so the popup takes focus and key input while it is shown.
        isFocusable = true

        // The listeners read the block fields at click time, so blocks set after show() returns
        // still take effect; a tap does not dismiss the popup by itself.
        itcEdit.setOnSingleClickListener { editBlock?.invoke() }
        itcDelete.setOnSingleClickListener { deleteBlock?.invoke() }
    }

    companion object {
        fun show(anchorView: View): EasyNoteMenuPop {
            val pop = EasyNoteMenuPop(anchorView.context)
            // The popup has not been laid out yet, so an unconstrained measure gives its natural
            // wrap-content size for positioning.
            pop.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popWidth = pop.contentView.measuredWidth
            val popHeight = pop.contentView.measuredHeight
            // Lines the popup's right edge up with the anchor's right edge, then shifts it 15dp
            // further right.
            val offsetX = anchorView.measuredWidth - popWidth + 15.dp
            val offsetY = -10.dp
            val screenH = anchorView.context.resources.displayMetrics.heightPixels
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            // For example, on a 2400px-tall screen the threshold is 1600, so an anchor whose top
            // is at 1700 gets the menu above it.
            if (location[1] > screenH * 2 / 3) {
                //锚点位于屏幕下方三分之一时显示在其上方
                pop.animationStyle = R.style.EasyNoteMenuPopupAnimationTop
                // The drop-down y starts at the anchor's bottom; subtracting the anchor and popup
                // heights puts the popup's bottom edge 5dp below the anchor's top.
                pop.showAsDropDown(anchorView, offsetX, -(anchorView.height + popHeight - 5.dp), Gravity.NO_GRAVITY)
            } else {
                //否则显示在其下方
                pop.animationStyle = R.style.EasyNoteMenuPopupAnimationBottom
                // Shown below the anchor but raised 10dp so it overlaps the anchor's bottom edge.
                pop.showAsDropDown(anchorView, offsetX, offsetY, Gravity.NO_GRAVITY)
            }
            return pop
        }
    }
}
