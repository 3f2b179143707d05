/*
 * Builds a centered dialog from DialogCustomBinding that can't be cancelled by the back key or by
 * outside touches. init hides the title, message, custom content, top icon and close icon, wires
 * the buttons and sizes the window. Chained setters return this so callers configure everything
 * before show(). A button with no listener simply dismisses; once a listener is set, it receives
 * the dialog and closing is left to it.
 */
package com.elreren.app.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogCustomBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener

@SuppressLint("CheckResult")
open class CustomDialog(context: Context) : Dialog(context) {
    /**
     * Assigned first thing in init, so every method and getter can read it safely.
     */
    private lateinit var viewBinding: DialogCustomBinding

    /**
     * These defaults show until setConfirmButton, setCancelButton or setSingleButton replace the
     * text.
     */
    private var confirmText = "确定"
    private var cancelText = "取消"
    /**
     * Null means the button just dismisses; a non-null listener replaces that, so it must call
     * dismiss itself if the dialog should close.
     */
    private var confirmClickListener: ((CustomDialog) -> Unit)? = null
    private var cancelClickListener: ((CustomDialog) -> Unit)? = null

    init {
        viewBinding = DialogCustomBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // With both flags off, the dialog closes only through a button, the close icon or code
        // calling dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        viewBinding.dialogTitle.GONE()
        viewBinding.dialogMessage.GONE()
        viewBinding.customContentView.GONE()

        viewBinding.dialogCancelButton.text = cancelText
        viewBinding.dialogCancelButton.setOnSingleClickListener {
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this)
            }
        }

        viewBinding.dialogConfirmButton.text = confirmText
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            if (confirmClickListener == null) {
                dismiss()
            } else {
                confirmClickListener?.invoke(this)
            }
        }
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        val window: Window? = window
        if (window != null) {
            window.attributes.gravity = Gravity.CENTER
            // Multiplying before dividing keeps integer precision: SCREEN_WIDTH 1080 gives 1080 *
            // 300 = 324000, then / 375 = 864 px.
            window.attributes.width = (SCREEN_WIDTH * 300 / 375)
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes.dimAmount = 0.5f // 屏幕变黑半透明度
            // A ColorDrawable with no color is transparent, so only the inflated layout's own
            // background is drawn.
            window.setBackgroundDrawable(ColorDrawable())
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) // 背景变暗
        }

        // Starts in the icon-less layout, which also resets the content and title margins.
        hideTopIcon()
        hideCloseIcon()
    }

    fun setDialogTitle(title: String): CustomDialog {
        if (title.isNotBlank()) {
            viewBinding.dialogTitle.text = title
            viewBinding.dialogTitle.VISIBLE()
        } else {
            viewBinding.dialogTitle.GONE()
        }
        return this
    }

    fun setDialogMessage(message: CharSequence): CustomDialog {
        // isNotBlank treats whitespace-only text as empty and hides the view.
        if (message.isNotBlank()) {
            viewBinding.dialogMessage.apply {
                text = message
                // LinkMovementMethod lets clickable spans in the message react to taps; the
                // transparent highlight hides the colored box on press.
                movementMethod = LinkMovementMethod.getInstance()
                setHighlightColor(Color.TRANSPARENT)
                VISIBLE()
            }
        } else {
            viewBinding.dialogMessage.GONE()
        }
        return this
    }

    fun setCustomView(
        view: View,
        layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    ): CustomDialog {
        // Clearing first means repeated calls replace the content instead of stacking views.
        viewBinding.customContentView.removeAllViews()
        viewBinding.customContentView.addView(view, layoutParams)
        viewBinding.customContentView.VISIBLE()
        return this
    }

    fun setCustomView(layoutRes: Int): CustomDialog {
        // Inflating with a null parent drops the XML root's layout params, so the default
        // MATCH_PARENT by WRAP_CONTENT params apply.
        val view: View = LayoutInflater.from(context).inflate(layoutRes, null)
        return setCustomView(view)
    }

    val customViewContainer: View
        get() = viewBinding.customContentView


    fun setConfirmButton(
        text: String = "确认",
        listener: (CustomDialog) -> Unit,
    ): CustomDialog {
        viewBinding.dialogConfirmButton.text = text
        this.confirmClickListener = listener
        return this
    }

    fun setConfirmButtonBackground(resId: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    fun setConfirmButtonTextColor(color: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }

    /**
     * Passing a null listener restores the plain dismiss-on-click behavior.
     */
    fun setCancelButton(
        text: String = "取消",
        cancelClickListener: ((CustomDialog) -> Unit)? = null
    ): CustomDialog {
        viewBinding.dialogCancelButton.text = text
        this.cancelClickListener = cancelClickListener
        return this
    }

    fun setCancelButtonBackground(resId: Int): CustomDialog {
        viewBinding.dialogCancelButton.setBackgroundResource(resId)
        return this
    }

    fun setCancelButtonTextColor(color: Int): CustomDialog {
        viewBinding.dialogCancelButton.setTextColor(color)
        return this
    }

    /**
     * Hides the cancel button and reuses the confirm button as the only one; setCancelButton later
     * does not make the cancel button visible again.
     */
    fun setSingleButton(
        text: String = "确认",
        confirmClickListener: ((CustomDialog) -> Unit)? = null
    ): CustomDialog {
        viewBinding.dialogCancelButton.GONE()
        viewBinding.dialogConfirmButton.text = text
        this.confirmClickListener = confirmClickListener
        return this
    }

    fun setSingleButtonBackground(resId: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    fun setSingleButtonTextColor(color: Int): CustomDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }

    fun hideTopIcon(): CustomDialog {
        viewBinding.dialogTopIconContainer.GONE()
        // These casts require excludeIconLayout to sit in a FrameLayout and the title in a
        // LinearLayout; any other parent throws ClassCastException.
        val params = viewBinding.excludeIconLayout.layoutParams as FrameLayout.LayoutParams
        params.topMargin = 0
        viewBinding.excludeIconLayout.layoutParams = params
        val titleParams = viewBinding.dialogTitle.layoutParams as LinearLayout.LayoutParams
        titleParams.topMargin = getDp(20)
        viewBinding.dialogTitle.layoutParams = titleParams
        return this
    }

    fun showTopIcon(@DrawableRes resId: Int = R.drawable.dialog_icon_mic): CustomDialog {
        viewBinding.dialogTopIconContainer.VISIBLE()
        viewBinding.dialogTopIcon.VISIBLE()
        viewBinding.dialogTopIcon.setImageResource(resId)
        val params = viewBinding.excludeIconLayout.layoutParams as FrameLayout.LayoutParams
        // The 40dp content margin and 50dp title margin leave room for the icon container, versus
        // 0dp and 20dp in hideTopIcon.
        params.topMargin = getDp(
            40
        )
        viewBinding.excludeIconLayout.layoutParams = params
        val titleParams = viewBinding.dialogTitle.layoutParams as LinearLayout.LayoutParams
        titleParams.topMargin = getDp(50)
        viewBinding.dialogTitle.layoutParams = titleParams
        return this
    }

    fun hideCloseIcon(): CustomDialog {
        viewBinding.dialogCloseIcon.GONE()
        return this
    }

    fun showCloseIcon(): CustomDialog {
        viewBinding.dialogCloseIcon.VISIBLE()
        return this
    }

    fun hideButtons(): CustomDialog {
        // With the whole button row gone, the dialog can close only through the close icon, if
        // shown, or through code.
        viewBinding.buttonsLayout.GONE()
        return this
    }
}
