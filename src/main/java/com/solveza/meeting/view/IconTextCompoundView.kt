/*
 * Lays out an icon and a label inside a LinearLayout, either side by side or stacked, driven by
 * styled attributes or by its own properties. Each property setter pushes its value straight into
 * the lazily built ImageView or TextView. The setters that change the arrangement call
 * updateLayout, which removes both children and re-adds them in the order iconPosition asks for.
 * Because updateLayout builds fresh LayoutParams, it ends by re-running updateSpacing and
 * updateIconSize. Both read the shared iconRes, iconPosition, spacing and iconSize fields and do
 * nothing while iconRes is 0.
 */
package com.solveza.meeting.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.dp2px
import com.solveza.meeting.pxToSp
import com.solveza.meeting.spToPx
import com.solveza.meeting.ext.getDp

/**
 * 图标-文字复合控件
 * 支持设置图标位置（左/右/上/下）、文字样式（大小/颜色）和图标尺寸
 */
class IconTextCompoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val imageView: ImageView by lazy { ImageView(context).apply {
        adjustViewBounds = true // 保持图标长宽比
        visibility = GONE // 默认不显示图标
    } }

    val textView: TextView by lazy { TextView(context) }

    var text = ""
        set(value) {
            textView.text = value
            field = value
        }

    var textBold: Boolean = false
        set(value) {
            textView.typeface = if (value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            field = value
        }

    // 图标资源ID
    var iconRes = 0
        set(value) {
            // Equal values return early, so assigning 0 on a fresh view neither hides the icon nor
            // builds the layout; init handles that case itself.
            if (field == value) return
            field = value
            if (value != 0) {
                imageView.setImageResource(value)
                imageView.visibility = VISIBLE
            } else {
                imageView.visibility = GONE
            }
            // Switching between icon and no icon changes which children exist, so the whole
            // arrangement is rebuilt.
            updateLayout()
        }

    // 图标位置（使用内部枚举定义）
    var iconPosition: IconPosition = IconPosition.TOP
        set(value) {
            if (field == value) return
            field = value
            updateLayout()
        }

    // 图标尺寸（正方形，单位：px）
    var iconSize: Float = 24.dp.toFloat()
        set(value) {
            if (field == value) return
            field = value
            // Only the icon's LayoutParams change here; with no icon set this does nothing, and
            // the size takes effect at the next rebuild.
            updateIconSize()
        }

    // 文字大小（单位：sp）
    var textSize: Float = 14f
        set(value) {
            if (field == value) return
            // TextView.textSize is read in sp, matching the unit this property uses.
            textView.textSize = value
            field = value
        }

    // 文字颜色
    var textColor: Int = Color.BLACK
        set(value) {
            if (field == value) return
            textView.setTextColor(value)
            field = value
        }

    // 图标与文字的间距（单位：px）
    var spacing: Int = 3.dp
        set(value) {
            if (field == value) return
            field = value
            updateSpacing()
        }

    // 图标位置枚举
    enum class IconPosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    init {
        // 设置默认布局方向（垂直，图标在上）
        orientation = VERTICAL

        // 解析自定义属性
        initAttributes(attrs)
        // A missing icon attribute yields 0, which equals the field, so the iconRes setter returns
        // before updateLayout; this call is what adds the TextView in that case.
        if (iconRes == 0) updateLayout()

        // 设置文字居中
        textView.gravity = Gravity.CENTER
    }

    /**
     * 初始化属性配置
     */
    private fun initAttributes(attrs: AttributeSet?) {
        // Every value below is assigned through its property setter, so it reaches the child views
        // as it is read; the finally block recycles the TypedArray even if a read throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconTextCompoundView)

        try {
            // 设置文字
            text = a.getString(R.styleable.IconTextCompoundView_iconTextCompound_text) ?: ""

            // 设置图标
            iconRes = a.getResourceId(R.styleable.IconTextCompoundView_iconTextCompound_icon, 0)

            // 设置图标位置（0:left 1:right 2:top 3:bottom）
            val positionValue = a.getInt(
                R.styleable.IconTextCompoundView_iconTextCompound_iconPosition,
                IconPosition.TOP.ordinal
            )
            // Ordinals follow the enum order LEFT, RIGHT, TOP, BOTTOM, so 1 selects RIGHT, and any
            // value outside 0..3, such as 5, falls back to TOP.
            iconPosition = if (positionValue in 0..IconPosition.values().lastIndex) {
                IconPosition.values()[positionValue]
            } else {
                IconPosition.TOP
            }

            // 设置图标尺寸
            iconSize = a.getDimension(
                R.styleable.IconTextCompoundView_iconTextCompound_iconSize,
                dp2px(24f).toFloat()
            )


            // 设置文字大小
            textSize = pxToSp(a.getDimension(
                R.styleable.IconTextCompoundView_iconTextCompound_textSize,
                spToPx(14f)
            ))

            // 设置文字颜色
            textColor = a.getColor(
                R.styleable.IconTextCompoundView_iconTextCompound_textColor,
                Color.parseColor("#666666")
            )
            // The textColor setter skips values equal to its Color.BLACK default, so a black
            // attribute would never reach the TextView without this direct call.
            textView.setTextColor(textColor)

            // 设置间距
            spacing = a.getDimensionPixelSize(
                R.styleable.IconTextCompoundView_iconTextCompound_spacing,
                dp2px(3f)
            )
            // 设置文字加粗
            textBold = a.getBoolean(
                R.styleable.IconTextCompoundView_iconTextCompound_textBold,
                false
            )
        } finally {
            a.recycle()
        }
    }

    /**
     * 更新布局
     */
    private fun updateLayout() {
        // 移除所有子视图
        this.removeAllViews()
        // With no icon only the label is added, and orientation and gravity keep their previous
        // values, VERTICAL after init.
        if (iconRes == 0) {
            addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            return
        }
        // 更新方向
        this.orientation = when (iconPosition) {
            // Side positions put the children in a row and TOP/BOTTOM in a column; the gravity
            // below centers them across that axis.
            IconPosition.LEFT, IconPosition.RIGHT -> HORIZONTAL
            IconPosition.TOP, IconPosition.BOTTOM -> VERTICAL
        }

        // 更新对齐方式
        this.gravity = when (iconPosition) {
            IconPosition.LEFT, IconPosition.RIGHT -> Gravity.CENTER_VERTICAL
            IconPosition.TOP, IconPosition.BOTTOM -> Gravity.CENTER_HORIZONTAL
        }

        // 根据位置添加子视图
        val imageParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )

        val textParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )

        // The child added first comes first along the axis, so LEFT and TOP put the icon before
        // the label, and RIGHT and BOTTOM put it after.
        when (iconPosition) {
            IconPosition.LEFT -> {
                addView(imageView, imageParams)
                addView(textView, textParams)
            }
            IconPosition.RIGHT -> {
                addView(textView, textParams)
                addView(imageView, imageParams)
            }
            IconPosition.TOP -> {
                addView(imageView, imageParams)
                addView(textView, textParams)
            }
            IconPosition.BOTTOM -> {
                addView(textView, textParams)
                addView(imageView, imageParams)
            }
        }

        // 更新间距
        updateSpacing()
        // 更新图标尺寸
        updateIconSize()
    }

    /**
     * 更新图标与文字的间距
     */
    private fun updateSpacing() {
        if (iconRes == 0) return
        // First and second follow the child order from updateLayout; both margins are cleared so a
        // gap left from an earlier position does not linger.
        val firstView = when (iconPosition) {
            IconPosition.LEFT, IconPosition.TOP -> imageView
            IconPosition.RIGHT, IconPosition.BOTTOM -> textView
        }

        val secondView = when (iconPosition) {
            IconPosition.LEFT, IconPosition.TOP -> textView
            IconPosition.RIGHT, IconPosition.BOTTOM -> imageView
        }

        // 移除旧的margin设置
        val firstParams = firstView.layoutParams as? LayoutParams
        firstParams?.setMargins(0, 0, 0, 0)
        firstView.layoutParams = firstParams

        val secondParams = secondView.layoutParams as? LayoutParams
        secondParams?.setMargins(0, 0, 0, 0)
        secondView.layoutParams = secondParams

        // The gap always lands on the second child, on the side facing the first; with position
        // TOP the label gets a top margin of spacing and the icon keeps zero.
        when (iconPosition) {
            IconPosition.LEFT -> (textView.layoutParams as LayoutParams).marginStart = spacing
            IconPosition.RIGHT -> (imageView.layoutParams as LayoutParams).marginStart = spacing
            IconPosition.TOP -> (textView.layoutParams as LayoutParams).topMargin = spacing
            IconPosition.BOTTOM -> (imageView.layoutParams as LayoutParams).topMargin = spacing
        }
    }

    /**
     * 更新图标尺寸
     */
    private fun updateIconSize() {
        if (iconRes == 0) return
        val params = imageView.layoutParams as? LayoutParams
        params?.apply {
            // The float size is truncated to whole pixels and used for both sides: 36.75f becomes
            // a 36 by 36 square.
            width = iconSize.toInt()
            height = iconSize.toInt()
        }
        imageView.layoutParams = params
    }
}
