/*
 * Builds a common screen frame in which the activity content is a toolbar layout, and the
 * subclass's ViewBinding root is added to a LinearLayout container inside it. setupView overrides
 * the base activity hook and assigns toolbar and containerView. All the title, color and icon
 * setters use those views, so they must only be called after setupView has run. The background
 * overrides send colors and resources to the container instead of to the activity itself.
 */
package com.elreren.app.base

import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.elreren.app.R
import com.elreren.app.WINDOW_BACKGROUND_COLOR
import com.elreren.app.view.TCToolbar

/**
 * 自定义的带Toolbar的Activity基类。
 * 继承自TCBaseActivity，并封装了Toolbar的初始化和布局逻辑。
 */
abstract class TCToolbarActivity<VB : ViewBinding> : TCBaseActivity<VB>() {

    /**
     * Assigned in setupView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: TCToolbar
    private lateinit var containerView: LinearLayout

    override fun setupView() {
        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.activity_toolbar)

        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitleText(getToolbarTitle())

        containerView = findViewById(R.id.container_view)

        // Stores the subclass binding in the inherited viewBinding property before its root is
        // attached to the container.
        viewBinding = inflateViewBinding()
        val bindingContainer = viewBinding.root
        // MATCH_PARENT on both axes makes the page fill the container.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        containerView.addView(bindingContainer, layoutParams)

        // The left toolbar button closes the activity.
        toolbar.setLeftButtonClickListener {
            finish()
        }

        // setBackgroundColor is overridden below, so this colors containerView; it must therefore
        // run after containerView is assigned.
        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    /**
     * 提供Toolbar的标题。
     * @return 字符串形式的标题。
     */
    abstract fun getToolbarTitle(): String

    /**
     * 设置Toolbar的标题。
     * @param title 标题文字。
     */
    fun setToolbarTitle(title: String) {
        toolbar.setTitleText(title)
    }

    /**
     * 设置Toolbar的背景色。
     * @param color 颜色值。
     */
    fun setToolbarBackground(@ColorInt color: Int) {
        toolbar.setBackgroundColor(color)
    }

    /**
     * 设置Toolbar标题的颜色。
     * @param color 颜色值。
     */
    fun setToolbarTitleColor(@ColorInt color: Int) {
        toolbar.toolbarTitle.setTextColor(color)
    }

    /**
     * 设置Toolbar左侧按钮的图标。
     * @param resId 图标资源ID。
     */
    fun setToolbarLeftButton(@DrawableRes resId: Int) {
        toolbar.setLeftButtonIcon(resId)
    }

    /**
     * 设置Toolbar右侧按钮的图标。
     * @param resId 图标资源ID。
     */
    fun setToolbarRightButton(@DrawableRes resId: Int) {
        toolbar.setRightButtonIcon(resId)
    }

    /**
     * 设置容器View的背景色。
     * @param color 颜色值。
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        // Only the container changes, so the toolbar keeps whatever color was set through
        // setToolbarBackground.
        containerView.setBackgroundColor(color)
    }

    /**
     * 设置容器View的背景资源。
     * @param res 背景资源ID。
     */
    override fun setBackgroundResource(@DrawableRes res: Int) {
        containerView.setBackgroundResource(res)
    }
}
