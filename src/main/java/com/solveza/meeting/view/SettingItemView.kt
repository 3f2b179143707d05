/*
 * Inflates a fixed row layout into this horizontal LinearLayout and fills it from XML attributes:
 * an optional leading icon, a title, an optional icon after the title, an optional description and
 * a trailing arrow. The public setters then change one part at a time. The click on the
 * after-title icon is wired once here and forwards to the callback that was set most recently.
 */
package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import a5.y0

/**
 * 设置item
 */
class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val ivIcon: ImageView
    private val tvTitle: TextView
    private val ivTitleAfterIcon: ImageView
    private val tvDesc: TextView
    private val ivArrow: ImageView

    // 紧跟在title后面的图的点击监听
    private var ivTitleAfterIconClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Inflation must happen before the findViewById calls, because those search the inflated
        // children.
        inflate(context, R.layout.view_setting_item, this)

        ivIcon = findViewById(R.id.ivIcon)
        tvTitle = findViewById(R.id.tvTitle)
        ivTitleAfterIcon = findViewById(R.id.ivTitleAfterIcon)
        tvDesc = findViewById(R.id.tvDesc)
        ivArrow = findViewById(R.id.ivArrow)

        // Indices are 0 description, 1 hide-arrow flag, 2 leading icon, 3 title and 4 after-title
        // icon. A resource id of -1 means the attribute is missing, and the matching icon is set
        // to GONE.
        val typedArray = context.obtainStyledAttributes(attrs, y0.N0)
        // 处理图标
        val iconResId = typedArray.getResourceId(2, -1)
        if (iconResId != -1) {
            ivIcon.setImageResource(iconResId)
            ivIcon.visibility = View.VISIBLE
        } else {
            ivIcon.visibility = View.GONE
        }

        // 处理标题
        tvTitle.text = typedArray.getString(3)

        // 处理紧跟在tittle后面的图
        val afterTitleIconResId = typedArray.getResourceId(4, -1)
        if (afterTitleIconResId != -1) {
            ivTitleAfterIcon.setImageResource(afterTitleIconResId)
            ivTitleAfterIcon.visibility = View.VISIBLE
        } else {
            ivTitleAfterIcon.visibility = View.GONE
        }

        // 处理描述
        tvDesc.text = typedArray.getString(0)
        // A missing or empty description hides the view so it takes up no space.
        tvDesc.visibility =
            if (tvDesc.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // 处理箭头
        ivArrow.visibility =
            if (typedArray.getBoolean(1, false)) {
                // The arrow is hidden only when the flag is true; by default it is shown.
                View.GONE
            } else {
                View.VISIBLE
            }

        typedArray.recycle()

        // The callback is read at click time, so setTitleAfterIconClick takes effect whenever it
        // is called; until then, clicks do nothing.
        ivTitleAfterIcon.setOnSingleClickListener {// 紧跟在title后面的图的点击监听
            ivTitleAfterIconClick?.invoke()
        }
    }

    /**
     * 设置是否隐藏箭头图标
     */
    fun hideArrow(hide: Boolean) {
        ivArrow.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * 设置描述内容
     */
    fun setDesc(text: String) {
        tvDesc.text = text
        tvDesc.visibility = if (text.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 设置图标
     * @param resId 资源id
     */
    fun setIcon(resId: Int) {
        // Unlike the constructor, this always makes the icon visible.
        ivIcon.setImageResource(resId)
        ivIcon.visibility = View.VISIBLE
    }

    /**
     * 设置标题
     * @param text 标题文字
     */
    fun setTitle(text: String) {
        tvTitle.text = text
    }

    /**
     * 设置紧跟在title后面的图的点击监听
     */
    fun setTitleAfterIconClick(click: () -> Unit) {
        ivTitleAfterIconClick = click
    }
}
