/*
 * Builds a centered, non-cancelable dialog from R.layout.dialog_custom and configures it through
 * chainable setters that each return the same instance. The init block inflates the layout,
 * resolves the required children into a g0_2 binding, wires the click handlers and sizes the
 * window. Later setters only change text, visibility, backgrounds or margins of the bound views.
 * The click handlers read the listener fields at click time, so listeners set after construction
 * still apply, and a null listener falls back to dismiss(). showTopIcon, showTopLoadingIcon and
 * hideTopIcon rewrite the same two margins, so whichever is called last decides the layout.
 */
package com.solveza.meeting.view

import a5.y0

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.getDp
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE

import m2.g0_2

/**
 * 自定义对话框
 */
class CustomDialog(context: Context) : Dialog(context) {
    /**
     * Holds the child views resolved once in init; every setter below reaches the views through
     * this binding.
     */
    private val viewBinding: g0_2
    /**
     * While null, a click on c dismisses the dialog; a non-null listener replaces dismissal
     * entirely, so it must call dismiss() itself if the dialog should close.
     */
    private var cancelClickListener: ((dialog: CustomDialog) -> Unit)? = null
    private var confirmClickListener: ((dialog: CustomDialog) -> Unit)? = null

    /**
     * These fields only seed the initial button texts; the setters write the views directly and
     * leave the fields unchanged.
     */
    private var cancelText: String = "取消"
    private var confirmText: String = "确定"

    init {
        // Inflated with no parent, so the root's XML layout params are not applied; the window
        // attributes set below give the dialog its width.
        val view = layoutInflater.inflate(R.layout.dialog_custom, null, false)

        // 查找必需的子视图，缺失时抛出异常
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequiredView(id: Int): T =
            y0.C(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup goes through findRequiredView, which throws NullPointerException naming the
        // resource when the lookup returns null, so a layout missing any of these ids fails at
        // construction, not at first use.
        val customContentView: FrameLayout = findRequiredView(R.id.custom_content_view)
        val dialogCancelButton: TextView = findRequiredView(R.id.dialog_cancel_button)
        val dialogCloseIcon: ImageView = findRequiredView(R.id.dialog_close_icon)
        val dialogConfirmButton: TextView = findRequiredView(R.id.dialog_confirm_button)
        val dialogMessage: TextView = findRequiredView(R.id.dialog_message)
        val dialogTitle: TextView = findRequiredView(R.id.dialog_title)
        val dialogTopIcon: ImageView = findRequiredView(R.id.dialog_top_icon)
        val dialogTopIconContainer: FrameLayout = findRequiredView(R.id.dialog_top_icon_container)
        val dialogTopLoadingIcon: FrameLayout = findRequiredView(R.id.dialog_top_loading_icon)
        val excludeIconLayout: LinearLayout = findRequiredView(R.id.exclude_icon_layout)
        // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException
        // here.
        val rootLayout = view as FrameLayout
        // Arguments are passed by position, so their order decides which binding field refers to
        // which view.
        viewBinding = g0_2(
            rootLayout, customContentView, dialogCancelButton, dialogCloseIcon, dialogConfirmButton,
            dialogMessage, dialogTitle, dialogTopIcon, dialogTopIconContainer, dialogTopLoadingIcon,
            excludeIconLayout
        )

        setContentView(rootLayout)
        // With both flags false, neither a back press nor a touch outside closes the dialog;
        // closing goes through dismiss(), as in the click handlers below.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 初始化默认状态
        viewBinding.g.GONE()
        // g, f and b start hidden; setDialogTitle, setDialogMessage and setCustomView show them
        // again when given non-blank text or a view.
        viewBinding.f.GONE()
        viewBinding.b.GONE()
        viewBinding.c.text = cancelText
        // For example, setCancelButton("x") with no listener keeps the dismiss-on-click behaviour
        // and only changes the text.
        viewBinding.c.setOnSingleClickListener {
            if (cancelClickListener == null) {
                dismiss()
            } else {
                cancelClickListener?.invoke(this)
            }
        }
        viewBinding.e.text = confirmText
        // The e view follows the same rule; setSingleButton with a null listener restores
        // dismiss-on-click after setConfirmButton installed one.
        viewBinding.e.setOnSingleClickListener {
            if (confirmClickListener == null) {
                dismiss()
            } else {
                confirmClickListener?.invoke(this)
            }
        }
        // The d view has no listener hook; its click always dismisses.
        viewBinding.d.setOnSingleClickListener { dismiss() }

        // 设置窗口属性
        window?.run {
            // The attributes are copied out, edited and assigned back, because the window applies
            // the changes on assignment.
            val params = attributes
            params.gravity = Gravity.CENTER
            // Multiplying before dividing keeps integer precision: with SCREEN_WIDTH 1080, 300 *
            // 1080 = 324000 and 324000 / 375 = 864 px.
            params.width = (300 * SCREEN_WIDTH) / 375  // 按屏幕宽度比例
            params.height = WindowManager.LayoutParams.WRAP_CONTENT  // 高度自适应
            attributes = params
            // Transparent, so the window draws no background of its own behind the layout.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 默认隐藏顶部图标和关闭按钮
        hideTopIcon()
        // After init the i and d views are hidden; showTopIcon, showTopLoadingIcon or
        // showCloseIcon must be called to bring them back.
        hideCloseIcon()
    }

    /**
     * 隐藏右上角关闭图标
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun hideCloseIcon(): CustomDialog {
        viewBinding.d.GONE()
        return this
    }

    /**
     * Hides i and resets the margins that the show methods raise: k's top margin goes from 40
     * getDp back to 0, and g's from 50 getDp to 20 getDp.
     */
    fun hideTopIcon(): CustomDialog {
        viewBinding.i.GONE()//图标总布局
        // The casts require k's parent to be a FrameLayout and g's parent to be a LinearLayout;
        // reassigning the params makes the change take effect.
        val layoutParams = viewBinding.k.layoutParams as FrameLayout.LayoutParams // 内容区域总布局
        layoutParams.topMargin = 0
        viewBinding.k.layoutParams = layoutParams
        val layoutParams1 = viewBinding.g.layoutParams as LinearLayout.LayoutParams
        layoutParams1.topMargin = 20.getDp()
        viewBinding.g.layoutParams = layoutParams1
        return this
    }

    /**
     * 设置取消按钮
     * @param text 按钮文本，默认为"取消"
     * @param cancelClickListener 点击监听器，若为null则点击后关闭弹窗
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setCancelButton(text: String = "取消", cancelClickListener: ((dialog: CustomDialog) -> Unit)? = null): CustomDialog {
        // The text parameter has a default, so setCancelButton(cancelClickListener = f) also
        // resets the text to "取消".
        viewBinding.c.text = text
        // Passing null here brings back dismiss-on-click for c.
        this.cancelClickListener = cancelClickListener
        return this
    }

    /**
     * 设置取消按钮背景
     * @param resId 背景资源ID
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setCancelButtonBackground(@DrawableRes resId: Int): CustomDialog {
        viewBinding.c.setBackgroundResource(resId)
        return this
    }

    /**
     * 设置取消按钮文字颜色
     * @param color 文字颜色
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setCancelButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.c.setTextColor(color)
        return this
    }

    /**
     * 设置确认按钮
     * @param text 按钮文本，默认为"确认"
     * @param listener 点击监听器
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setConfirmButton(text: String = "确认", listener: (dialog: CustomDialog) -> Unit): CustomDialog {
        // The listener is non-nullable, so after this call e no longer dismisses on its own unless
        // the listener does it.
        viewBinding.e.text = text
        this.confirmClickListener = listener
        return this
    }

    /**
     * 设置确认按钮背景
     * @param resId 背景资源ID
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setConfirmButtonBackground(@DrawableRes resId: Int): CustomDialog {
        viewBinding.e.setBackgroundResource(resId)
        return this
    }

    /**
     * 设置确认按钮文字颜色
     * @param color 文字颜色
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setConfirmButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.e.setTextColor(color)
        return this
    }

    /**
     * 设置对话框内容区域布局
     * @param layoutRes 布局资源ID
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setCustomView(@LayoutRes layoutRes: Int): CustomDialog {
        // Inflated without a parent; the overload below then attaches it with MATCH_PARENT width
        // and WRAP_CONTENT height.
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        return setCustomView(view)
    }

    /**
     * 设置对话框内容区域视图
     * @param view 自定义视图
     * @param layoutParams 视图布局参数，默认为MATCH_PARENT, WRAP_CONTENT
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setCustomView(view: View, layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )): CustomDialog {
        // Clearing b first makes each call replace the previous content. The view passed in must
        // not already have a parent, or addView throws IllegalStateException.
        viewBinding.b.removeAllViews()
        viewBinding.b.addView(view, layoutParams)
        viewBinding.b.VISIBLE()
        return this
    }

    /**
     * 显示右上角关闭图标
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun showCloseIcon(): CustomDialog {
        // Shows d again after hideCloseIcon or init hid it; its click still only dismisses.
        viewBinding.d.VISIBLE()
        return this
    }

    /**
     * 显示顶部图标， 不可与 hideTopIcon 方法同时使用
     * @param resId 图标资源ID，默认为dialog_icon_mic
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun showTopIcon(@DrawableRes resId: Int = R.drawable.dialog_icon_mic): CustomDialog {
        // Shows i with h visible and j gone; showTopLoadingIcon sets the same margins with h and j
        // swapped, so switching between the two needs no hide call.
        viewBinding.i.VISIBLE()//图标总布局
        viewBinding.h.VISIBLE()//图标布局
        viewBinding.j.GONE()//图标加载动画布局
        viewBinding.h.setImageResource(resId)
        val layoutParams = viewBinding.k.layoutParams as FrameLayout.LayoutParams // 内容区域总布局
        // Against hideTopIcon's values: k's top margin 0 becomes 40 getDp and g's 20 getDp becomes
        // 50 getDp.
        layoutParams.topMargin = 40.getDp()
        viewBinding.k.layoutParams = layoutParams
        val layoutParams1 = viewBinding.g.layoutParams as LinearLayout.LayoutParams
        layoutParams1.topMargin = 50.getDp()
        viewBinding.g.layoutParams = layoutParams1
        return this
    }

    /**
     *  显示顶部加载动画图标，不可与 hideTopIcon 方法同时使用
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun showTopLoadingIcon(): CustomDialog {
        // Only the h/j visibility differs from showTopIcon; no icon resource is set here.
        viewBinding.i.VISIBLE()//图标总布局
        viewBinding.h.GONE()//图标布局
        viewBinding.j.VISIBLE()//图标加载动画布局
        val layoutParams = viewBinding.k.layoutParams as FrameLayout.LayoutParams // 内容区域总布局
        layoutParams.topMargin = 40.getDp()
        viewBinding.k.layoutParams = layoutParams
        val layoutParams1 = viewBinding.g.layoutParams as LinearLayout.LayoutParams
        layoutParams1.topMargin = 50.getDp()
        viewBinding.g.layoutParams = layoutParams1
        return this
    }

    /**
     * 设置对话框标题
     * @param title 标题文本
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setDialogTitle(title: String): CustomDialog {
        // A whitespace-only title such as "  " counts as blank and hides g; any earlier text stays
        // in the view, just hidden.
        if (!(title.isBlank())) {
            viewBinding.g.text = title
            viewBinding.g.VISIBLE()
        } else {
            viewBinding.g.GONE()
        }
        return this
    }

    /**
     * 设置对话框消息内容
     * @param message 消息文本
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setDialogMessage(message: String): CustomDialog {
        // Same rule for f: a blank message hides it and keeps its old text.
        if (!(message.isBlank())) {
            viewBinding.f.text = message
            viewBinding.f.VISIBLE()
        } else {
            viewBinding.f.GONE()
        }
        return this
    }

    /**
     * 设置单按钮（确认按钮）
     * @param text 按钮文本，默认为"确认"
     * @param confirmClickListener 点击监听器，若为null则点击后关闭弹窗
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setSingleButton(text: String = "确认", confirmClickListener: ((dialog: CustomDialog) -> Unit)? = null): CustomDialog {
        // Nothing in this class makes c visible again, so a later setCancelButton changes its text
        // and listener but leaves it hidden.
        viewBinding.c.GONE()// 隐藏取消按钮
        viewBinding.e.text = text // 设置确认按钮文本
        // Passing null here restores dismiss-on-click for e, even after setConfirmButton installed
        // a listener.
        this.confirmClickListener = confirmClickListener
        return this
    }

    /**
     * 设置单按钮背景
     * @param resId 背景资源ID
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setSingleButtonBackground(@DrawableRes resId: Int): CustomDialog {
        // Targets e, the same view as setConfirmButtonBackground, so the two are interchangeable.
        viewBinding.e.setBackgroundResource(resId)
        return this
    }

    /**
     * 设置单按钮文字颜色
     * @param color 文字颜色
     * @return 当前CustomDialog对象，用于链式调用
     */
    fun setSingleButtonTextColor(@ColorInt color: Int): CustomDialog {
        viewBinding.e.setTextColor(color)
        return this
    }
}
