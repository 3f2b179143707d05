/*
 * Shows a bottom-anchored, full-height dialog that plays a frame animation on a ribbon image,
 * shows the check-in streak with the day count styled, and sets up the confirm button. The
 * animation starts during construction and is stopped and released in both dismiss and onStop.
 * remindSuccess and remindUndo each replace the confirm button's text and click listener, so a
 * caller can switch the button after construction.
 */
package com.elreren.app.ui.checkin

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogCheckInSuccessBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.TextStyler

@SuppressLint("SetTextI18n")
class CheckInSuccessDialog(
    context: Context,
    isRemindOn: Boolean,
    days: Int
) : Dialog(context) {
    /**
     * Initialized before the init block runs, because the property is declared above it, so
     * setContentView always gets an inflated view.
     */
    private val viewBinding =
        DialogCheckInSuccessBinding.inflate(layoutInflater)
    private var ribbonAnim: AnimationDrawable? = null
    /**
     * Read only when the button is clicked, not when the listener is set, so it can be assigned
     * after construction; if it is still null, the click does nothing.
     */
    var remindClick: (() -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.let {
            it.attributes.apply {
                gravity = Gravity.BOTTOM
                width = SCREEN_WIDTH
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // Writing the modified attributes back to the window is what applies the gravity
                // and size changes.
                it.attributes = this
            }
            // A ColorDrawable with no color is transparent, so only the inflated layout is
            // visible.
            it.setBackgroundDrawable(ColorDrawable())
            viewBinding.dialogCloseIcon.setOnSingleClickListener {
                dismiss()
            }
        }
        startRibbonAnim()
        // Highlight the day count, which starts right after the 8-character prefix
        viewBinding.dialogTitle.text = TextStyler.makeup(
            "你已经坚持打卡 $days 天啦",
            listOf(
                TextStyler.TextRangeStyle(
                    startIndex = 8,
                    length = days.toString().length,
                    bold = true,
                    relativeSize = 1.3f
                )
            )
        )
        // The button's initial mode follows the constructor flag; a caller can switch it later by
        // calling the other method.
        if (isRemindOn) {
            remindSuccess()
        } else {
            remindUndo()
        }
    }

    private fun startRibbonAnim() {
        viewBinding.ivRibbon.setImageResource(R.drawable.check_in_ribbon_anim)
        val drawable = viewBinding.ivRibbon.drawable
        // The safe cast leaves ribbonAnim null if the resource is not an AnimationDrawable, so
        // start and stop are skipped rather than crashing.
        ribbonAnim = drawable as? AnimationDrawable
        ribbonAnim?.start()
    }

    private fun stopAllAnim() {
        ribbonAnim?.stop()
        // This runs from both dismiss and onStop, so a second call finds ribbonAnim null and only
        // clears the image again.
        ribbonAnim = null
        viewBinding.ivRibbon.setImageDrawable(null)
    }

    override fun dismiss() {
        stopAllAnim()
        super.dismiss()
    }

    override fun onStop() {
        stopAllAnim()
        super.onStop()
    }

    fun remindSuccess() {
        viewBinding.dialogConfirmButton.text = "🫡 收到，明日见！"
        // Each call replaces any earlier listener on the button.
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            dismiss()
        }
    }

    fun remindUndo() {
        viewBinding.dialogConfirmButton.text = "提醒我打卡"
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            remindClick?.invoke()
        }
    }
}
