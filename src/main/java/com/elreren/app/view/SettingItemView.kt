/*
 * Builds a settings row by inflating a fixed layout into a horizontal LinearLayout, then fills the
 * icon, title, trailing title icon, description and arrow from XML attributes. Optional parts
 * collapse to GONE when their attribute is missing or empty. The public setters change the same
 * child views after construction, and taps on the trailing icon are forwarded to a callback that
 * can be set at any time.
 */
package com.elreren.app.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val ivIcon: ImageView
    private val tvTitle: TextView
    private val ivTitleAfterIcon: ImageView
    private val tvDesc: TextView
    private val ivArrow: ImageView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Inflate layout
        inflate(context, R.layout.view_setting_item, this)

        // Find child views
        ivIcon = findViewById(R.id.ivIcon)
        tvTitle = findViewById(R.id.tvTitle)
        ivTitleAfterIcon = findViewById(R.id.ivTitleAfterIcon)
        tvDesc = findViewById(R.id.tvDesc)
        ivArrow = findViewById(R.id.ivArrow)

        // Attributes are read only here, and the array is recycled after the last read at the end
        // of init.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)

        // 设置图标
        typedArray.getResourceId(R.styleable.SettingItemView_icon, -1).takeIf { it != -1 }?.let {
            ivIcon.setImageResource(it)
            ivIcon.visibility = VISIBLE
        } ?: run {
            // A missing icon reads as -1, so the icon is removed from the layout rather than left
            // as an empty gap.
            ivIcon.visibility = GONE
        }

        // 设置标题
        tvTitle.text = typedArray.getString(3)
        // 设置标题后图标
        typedArray.getResourceId(4, -1).takeIf { it != -1 }?.let {
            ivTitleAfterIcon.setImageResource(it)
            ivTitleAfterIcon.visibility = VISIBLE
        } ?: run {
            ivTitleAfterIcon.visibility = GONE
        }
        // The callback field is read at tap time, so one set later through setTitleAfterIconClick
        // still takes effect; until then taps do nothing.
        ivTitleAfterIcon.setOnSingleClickListener {
            ivTitleAfterIconClick?.invoke()
        }

        // 设置描述
        tvDesc.text = typedArray.getString(R.styleable.SettingItemView_desc)
        // An absent description attribute gives null text, which hides the view just like an empty
        // string.
        tvDesc.visibility = if (tvDesc.text.isNullOrEmpty()) GONE else VISIBLE

        // 控制箭头显示
        val hideArrow = typedArray.getBoolean(R.styleable.SettingItemView_hide_arrow, false)
        ivArrow.visibility = if (hideArrow) GONE else VISIBLE

        typedArray.recycle()
    }

    // 动态设置方法
    fun setIcon(resId: Int) {
        ivIcon.setImageResource(resId)
        // This always shows the icon; this class offers no setter that hides it again.
        ivIcon.visibility = VISIBLE
    }

    fun setTitle(text: String) {
        tvTitle.text = text
    }
    private var ivTitleAfterIconClick: (() -> Unit)? = null
    fun setTitleAfterIconClick(click: () -> Unit) {
        ivTitleAfterIconClick = click
    }

    fun setDesc(text: String) {
        tvDesc.text = text
        tvDesc.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    fun hideArrow(hide: Boolean) {
        ivArrow.visibility = if (hide) GONE else VISIBLE
    }
}
