/*
 * Builds a centered message dialog that the back key and outside touches cannot close. Title,
 * message, custom area and close icon start hidden and appear only when their setters are called.
 * Each setter changes the bound views directly and returns the dialog, so calls can be chained
 * before show(). The cancel and confirm buttons dismiss the dialog unless a listener is set. A set
 * listener receives the dialog and must dismiss it itself.
 */
package com.elreren.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogCustomLoadingBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener

/**
 * 自定义对话框
 */
open class CustomLoadingDialog(context: Context) : Dialog(context) {

    /*控件绑定*/
    private var viewBinding: DialogCustomLoadingBinding = DialogCustomLoadingBinding.inflate(layoutInflater)

    /*取消按钮点击事件*/
    private var cancelClickListener: ((CustomLoadingDialog) -> Unit)? = null

    /*确定按钮点击事件*/
    private var confirmClickListener: ((CustomLoadingDialog) -> Unit)? = null

    /*取消标题*/
    private var cancelText: String = "取消"

    /*确定标题*/
    private var confirmText: String = "确定"

    /*初始化*/
    init {
        // The binding is created by the property initializer, which runs before this block, so its
        // root view already exists here.
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false) // 设置点击屏幕Dialog不消失
        setCancelable(false) // 设置返回键不能关闭Dialog
        // The optional parts start hidden; setDialogTitle, setDialogMessage and setCustomView are
        // what make them visible.
        viewBinding.dialogTitle.GONE() // 隐藏标题
        viewBinding.dialogMessage.GONE() // 隐藏内容
        viewBinding.customContentView.GONE() // 隐藏自定义布局
        /*取消按钮*/
        viewBinding.dialogCancelButton.text = cancelText
        viewBinding.dialogCancelButton.setOnSingleClickListener {
            // With no listener the button just dismisses. A set listener replaces that, so the
            // dialog stays open unless the listener calls dismiss.
            if (null == cancelClickListener) dismiss() else cancelClickListener?.invoke(this)
        }
        /*确定按钮*/
        viewBinding.dialogConfirmButton.text = confirmText
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            if (null == confirmClickListener) dismiss() else confirmClickListener?.invoke(this)
        }
        // The close icon always just dismisses and has no listener hook.
        viewBinding.dialogCloseIcon.setOnSingleClickListener { dismiss() }
        /*设置对话框属性*/
        window?.let {
            val params = it.attributes
            params.gravity = Gravity.CENTER
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080 * 300 / 375 = 864 px, which is 80%.
            params.width = SCREEN_WIDTH * 300 / 375 // 对话框宽度为屏幕宽度的80%
            params.height = WindowManager.LayoutParams.WRAP_CONTENT // 对话框高度自适应内容
            it.attributes = params
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            it.setBackgroundDrawable(ColorDrawable()) // 设置Dialog背景颜色
        }
        // The close icon stays hidden until showCloseIcon is called.
        hideCloseIcon()
    }

    /*设置标题*/
    fun setDialogTitle(title: String): CustomLoadingDialog {
        // Whitespace-only text counts as blank and hides the title rather than leaving an empty
        // gap.
        if (title.isNotBlank()) {
            viewBinding.dialogTitle.text = title
            viewBinding.dialogTitle.VISIBLE()
        } else {
            viewBinding.dialogTitle.GONE()
        }
        return this
    }

    /*设置内容*/
    fun setDialogMessage(message: String): CustomLoadingDialog {
        // Same rule as the title: blank text hides the message view.
        if (message.isNotBlank()) {
            viewBinding.dialogMessage.text = message
            viewBinding.dialogMessage.VISIBLE()
        } else {
            viewBinding.dialogMessage.GONE()
        }
        return this
    }

    /*自定义布局*/
    fun setCustomView(layoutRes: Int): CustomLoadingDialog = setCustomView(LayoutInflater.from(context).inflate(layoutRes, null))

    /*自定义布局*/
    fun setCustomView(view: View, layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -2)): CustomLoadingDialog {
        // Clearing first makes a repeated call replace the previous custom view. The default
        // params (-1, -2) mean MATCH_PARENT width and WRAP_CONTENT height.
        viewBinding.customContentView.removeAllViews()
        viewBinding.customContentView.addView(view, layoutParams)
        viewBinding.customContentView.VISIBLE()
        return this
    }

    /*设置关闭按钮*/
    fun hideCloseIcon(): CustomLoadingDialog {
        viewBinding.dialogCloseIcon.GONE()
        return this
    }

    /*设置关闭按钮*/
    fun showCloseIcon(): CustomLoadingDialog {
        viewBinding.dialogCloseIcon.VISIBLE()
        return this
    }

    /*设置单个按钮和点击事件*/
    fun setSingleButton(text: String = "确认", confirmClickListener: ((CustomLoadingDialog) -> Unit)? = null): CustomLoadingDialog {
        // No method in this class shows the cancel button again, so a later setCancelButton only
        // changes a hidden button.
        viewBinding.dialogCancelButton.GONE() // 隐藏取消按钮
        viewBinding.dialogConfirmButton.text = text
        // Passing null restores the constructor's default of dismissing on click.
        this.confirmClickListener = confirmClickListener
        return this
    }

    /*设置取消按钮和点击事件*/
    fun setCancelButton(text: String = "取消", cancelClickListener: ((CustomLoadingDialog) -> Unit)? = null): CustomLoadingDialog {
        viewBinding.dialogCancelButton.text = text
        // As with the confirm button, a null listener means the cancel button just dismisses.
        this.cancelClickListener = cancelClickListener
        return this
    }

    /*设置取消按钮背景色*/
    fun setCancelButtonBackground(@DrawableRes resId: Int): CustomLoadingDialog {
        viewBinding.dialogCancelButton.setBackgroundResource(resId)
        return this
    }

    /*设置取消按钮文字颜色*/
    fun setCancelButtonTextColor(@ColorInt color: Int): CustomLoadingDialog {
        viewBinding.dialogCancelButton.setTextColor(color)
        return this
    }

    /*设置确定按钮和点击事件*/
    fun setConfirmButton(text: String = "确认", listener: ((CustomLoadingDialog) -> Unit)): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.text = text
        // This takes a non-null listener, so after this call the confirm button no longer
        // dismisses the dialog on its own.
        confirmClickListener = listener
        return this
    }

    /*设置确认按钮背景色*/
    fun setConfirmButtonBackground(@DrawableRes resId: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    /*设置确认按钮文字颜色*/
    fun setConfirmButtonTextColor(@ColorInt color: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }

    /*设置单个按钮背景色*/
    fun setSingleButtonBackground(@DrawableRes resId: Int): CustomLoadingDialog {
        // Single-button styling targets the confirm button, because setSingleButton reuses it as
        // the only button.
        viewBinding.dialogConfirmButton.setBackgroundResource(resId)
        return this
    }

    /*设置单个按钮文字颜色*/
    fun setSingleButtonTextColor(@ColorInt color: Int): CustomLoadingDialog {
        viewBinding.dialogConfirmButton.setTextColor(color)
        return this
    }
}
