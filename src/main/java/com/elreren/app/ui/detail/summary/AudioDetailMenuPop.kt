/*
 * Shows a drop-down menu of five actions under an anchor view. The binding supplies the rows, and
 * init makes each row dismiss the popup and then run its own optional callback. show() measures
 * the content so it can place the popup. Callers assign the callbacks, then call show() with an
 * anchor that has already been laid out, since its measured width is read.
 */
package com.elreren.app.ui.detail.summary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.elreren.app.R
import com.elreren.app.databinding.PopupAudioSummaryMenuBinding
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.IconTextCompoundView

class AudioDetailMenuPop(context: Context) : PopupWindow(context) {
    private val viewBinding = PopupAudioSummaryMenuBinding.inflate(LayoutInflater.from(context))
    val itcRedo: IconTextCompoundView get() = viewBinding.itcRedo

    val itcChangeTemplate: IconTextCompoundView get() = viewBinding.itcChangeTemplate

    val itcTranslate: IconTextCompoundView get() = viewBinding.itcTranslate

    val itcDelete: IconTextCompoundView get() = viewBinding.itcDelete

    val itcContact: IconTextCompoundView get() = viewBinding.itcContact

    /**
     * The click lambdas read the callback properties only when a row is tapped, so they see any
     * value a caller assigns after construction, even though the properties are declared below
     * this block.
     */
    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        itcRedo.setOnSingleClickListener {
            dismiss()
            redoCallback?.invoke()
        }
        itcChangeTemplate.setOnSingleClickListener {
            dismiss()
            changeTemplateCallback?.invoke()
        }
        itcTranslate.setOnSingleClickListener {
            dismiss()
            translateCallback?.invoke()
        }
        itcDelete.setOnSingleClickListener {
            dismiss()
            deleteCallback?.invoke()
        }
        itcContact.setOnSingleClickListener {
            dismiss()
            contactCallback?.invoke()
        }
    }

    var redoCallback: (() -> Unit)? = null

    var changeTemplateCallback: (() -> Unit)? = null

    var translateCallback: (() -> Unit)? = null

    var deleteCallback: (() -> Unit)? = null

    var contactCallback: (() -> Unit)? = null

    fun show(anchorView: View) {
        // The content is measured here because the popup has not been shown yet, so its
        // measuredWidth would not be set otherwise.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Right-aligns the popup with the anchor, then shifts it 15dp right. With a 100px anchor,
        // 300px content and getDp(15) returning 45, offsetX is 100 - 300 + 45 = -155. offsetY
        // lifts the popup 10dp over the anchor's bottom edge.
        val offsetX = anchorView.measuredWidth - contentView.measuredWidth + getDp(15)
        val offsetY = -getDp(10)
        animationStyle = R.style.EasyNoteMenuPopupAnimationBottom
        showAsDropDown(anchorView, offsetX, offsetY, 0)
    }
}
