/*
 * Inflates a toolbar layout with left and right icon buttons and a title into this FrameLayout and
 * exposes those views. Top padding reserves STATUS_BAR_HEIGHT, while onMeasure forces the total
 * height to exactly TOOLBAR_HEIGHT. The left button starts with a back icon, after which XML
 * attributes may replace either icon and set the title. Click handlers go through
 * setOnSingleClickListener.
 */
package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.STATUS_BAR_HEIGHT
import com.solveza.meeting.TOOLBAR_HEIGHT
import com.solveza.meeting.ext.setOnSingleClickListener

class TCToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val leftButton: ImageView
    val rightButton: ImageView
    val toolbarTitle: TextView

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching to this makes the inflated views children of the toolbar, so the findViewById
        // calls below find them.
        inflater.inflate(R.layout.custom_tc_toolbar, this, true)

        leftButton = findViewById(R.id.left_button)
        rightButton = findViewById(R.id.right_button)
        toolbarTitle = findViewById(R.id.toolbar_title)

        // 设置状态栏高度
        setPadding(0, STATUS_BAR_HEIGHT, 0, 0)

        // 默认左边图标为返回按钮
        setLeftButtonIcon(R.drawable.ic_back_black)

        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TCToolbar)
        // -1 marks an absent attribute. The back icon then stays on the left, and the right button
        // keeps whatever the layout gives it.
        val leftIcon = typedArray.getResourceId(R.styleable.TCToolbar_left_icon, -1)
        if (leftIcon != -1) {
            leftButton.setImageResource(leftIcon)
        }

        val rightIcon = typedArray.getResourceId(R.styleable.TCToolbar_right_icon, -1)
        if (rightIcon != -1) {
            rightButton.setImageResource(rightIcon)
        }

        // getString returns null when the attribute is missing, which leaves the title empty.
        val title = typedArray.getString(R.styleable.TCToolbar_toolbar_title)
        toolbarTitle.text = title

        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec, but height is always TOOLBAR_HEIGHT whatever the layout
        // params ask, and the status-bar padding sits inside that height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TOOLBAR_HEIGHT, MeasureSpec.EXACTLY))
    }

    fun setLeftButtonClickListener(listener: (View) -> Unit) {
        leftButton.setOnSingleClickListener (listener)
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
}
