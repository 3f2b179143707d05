/*
 * Builds a fixed-height title bar by inflating a layout with left and right image buttons and a
 * title, then applying XML attributes over the code defaults. Top padding of STATUS_BAR_HEIGHT is
 * applied, and onMeasure forces the height to TOOLBAR_HEIGHT, so the padding comes out of that
 * fixed height. Setters change icons, title, click handlers and the right icon's size after
 * construction.
 */
package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.STATUS_BAR_HEIGHT
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener

class TCToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val leftButton: ImageView
    val rightButton: ImageView
    val toolbarTitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_tc_toolbar, this, true)

        leftButton = findViewById(R.id.left_button)
        rightButton = findViewById(R.id.right_button)
        toolbarTitle = findViewById(R.id.toolbar_title)

        setPadding(0, STATUS_BAR_HEIGHT, 0, 0)

        // This is set before attributes are read, so a left icon given in XML replaces it.
        setLeftButtonIcon(R.drawable.ic_back_black)

        // Attributes are read by position, so they depend on the order of entries in the TCToolbar
        // styleable: 0 left icon, 1 hide left, 2 right icon, 3 hide right, 4 title.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCToolbar)

        // 左侧按钮图标
        val leftButtonIcon = typedArray.getResourceId(0, -1)
        if (leftButtonIcon != -1) {
            leftButton.setImageResource(leftButtonIcon)
        }

        // 右侧按钮图标
        val rightButtonIcon = typedArray.getResourceId(2, -1)
        if (rightButtonIcon != -1) {
            rightButton.setImageResource(rightButtonIcon)
        }

        // 是否隐藏左侧按钮
        if (typedArray.getBoolean(1, false)) {
            leftButton.GONE()
        } else {
            leftButton.VISIBLE()
        }

        // 是否隐藏右侧按钮
        if (typedArray.getBoolean(3, false)) {
            rightButton.GONE()
        } else {
            rightButton.VISIBLE()
        }

        // 标题
        toolbarTitle.text = typedArray.getString(4)

        typedArray.recycle()
    }

    /**
     * Ignores the parent's height request: width is measured normally, while height is always
     * exactly TOOLBAR_HEIGHT.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 固定高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
            TOOLBAR_HEIGHT, MeasureSpec.EXACTLY))
    }

    fun setLeftButtonClickListener(listener: (View) -> Unit) {
        leftButton.setOnSingleClickListener(listener)
    }

    fun setLeftButtonIcon(resId: Int) {
        leftButton.setImageResource(resId)
    }

    fun setRightButtonClickListener(listener: (View) -> Unit) {
        rightButton.setOnSingleClickListener(listener)
    }

    fun setRightButtonIcon(resId: Int) {
        rightButton.setImageResource(resId)
    }

    fun setTitleText(title: String) {
        toolbarTitle.text = title
    }

    fun setRightIconSize(widthPx: Int, heightPx: Int, marginEndPx: Int = 0) {
        // The button's params must be FrameLayout params or the cast throws; reassigning them
        // requests a new layout so the size takes effect.
        val layoutParams = rightButton.layoutParams as LayoutParams

        layoutParams.width = widthPx
        layoutParams.height = heightPx
        layoutParams.marginEnd = marginEndPx

        rightButton.layoutParams = layoutParams
    }
}
