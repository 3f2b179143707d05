/*
 * Activity base that places a shared toolbar above the subclass's layout. setupView() loads the
 * toolbar layout, sets the toolbar title and inserts the subclass binding root into its container.
 * Background setters are redirected from the binding root to that container, and the toolbar's
 * left button closes the activity. The toolbar helpers work only after setupView() has run, which
 * TCBaseActivity.onCreate does before init().
 */
package com.solveza.meeting.base

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elreren.app.R
import com.solveza.meeting.WINDOW_BACKGROUND_COLOR
import com.solveza.meeting.view.TCToolbar

/**
 * 带有通用Toolbar页面的活动基类
 * <p>
 * 使用场景：
 * 1. 当需要统一管理页面顶部的Toolbar（工具栏）和主体内容时，可以继承此类。
 * 2. 此类以包含Toolbar的布局作为内容视图，并在Toolbar下方的容器中填充子类Activity的布局。
 */
abstract class TCToolbarActivity<VB : ViewBinding> : TCBaseActivity<VB>() {

    /**
     * 页面顶部的通用Toolbar
     */
    lateinit var toolbar: TCToolbar
    /**
     * Assigned in setupView before the background calls at its end, which reach it through the
     * overridden setters.
     */
    private lateinit var containerView: LinearLayout

    /**
     * 在此方法中返回子类Activity的标题文本。
     * 该方法会在 onCreate 执行时被调用。
     * @return 返回TCToolbar显示的标题
     */
    abstract fun getToolbarTitle(): String

    /**
     * 重写父类的setupView方法，以注入通用Toolbar。
     * 1. 设置Activity的布局为一个包含Toolbar和内容容器的布局文件 R.layout.activity_toolbar。
     * 2. 初始化Toolbar并设置其标题和返回按钮功能。
     * 3. 获取内容容器，并将由子类通过inflateViewBinding()创建的viewBinding添加到其中。
     */
    override fun setupView() {

        // 设置此Activity的统一布局，该布局包含了共用的Toolbar和一个空的容器区域
        setContentView(R.layout.activity_toolbar)

        // 初始化Toolbar，并设置其标题
        toolbar = findViewById(R.id.toolbar)
        // Runs during onCreate before init(), so the title cannot depend on state that init() sets
        // up.
        toolbar.setTitleText(getToolbarTitle())

        // 获取用于放置子Activity特定布局的容器
        containerView = findViewById(R.id.container_view)

        // 获取子类提供的ViewBinding实例
        viewBinding = inflateViewBinding()

        // 将子类的布局添加到统一布局的容器视图中
        val childView = viewBinding.root
        // The child layout fills the container in both directions.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        containerView.addView(childView, params)

        toolbar.setLeftButtonClickListener {
            finish()
        }

        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    /**
     * 基类作用于viewBinding的根视图
     * 这里重写，使其仅作用于activity_toolbar的容器视图
     */
    override fun setBackgroundColor(color: Int) {
        containerView.setBackgroundColor(color)
    }

    override fun setBackgroundResource(res: Int) {
        containerView.setBackgroundResource(res)
    }

    /**
     * 设置 Toolbar 的背景颜色
     * @param color 要设置的背景颜色值
     */
    fun setToolbarBackground(color: Int) {
        toolbar.setBackgroundColor(color)
    }

    /**
     * 设置 Toolbar 左侧按钮的图标
     * @param resId 按钮图标的资源ID
     */
    fun setToolbarLeftButton(resId: Int) {
        toolbar.setLeftButtonIcon(resId)
    }

    /**
     * 设置 Toolbar 右侧按钮的图标
     * @param resId 按钮图标的资源ID
     */
    fun setToolbarRightButton(resId: Int) {
        toolbar.setRightButtonIcon(resId)
    }

    /**
     * Changes the title after creation; getToolbarTitle() only supplies the initial one.
     */
    fun setToolbarTitle(title: String){
        toolbar.setTitleText(title)
    }
}
