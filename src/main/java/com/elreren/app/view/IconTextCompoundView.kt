/*
 * Lays out an icon ImageView and a label TextView inside a LinearLayout, and reads starting values
 * from the ictv_* XML attributes. Property setters push values into the two children. Changing
 * iconRes or iconPosition runs updateLayout, which removes both children, picks the orientation
 * and cross-axis gravity, and re-adds the children in the order the position requires.
 * updateLayout then calls updateSpacing and updateIconSize to put the margin and size back on the
 * new params. Most setters return early when the value is unchanged, so the same value is not
 * applied twice.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.dp2px
import com.elreren.app.pxToSp
import com.elreren.app.spToPx
import com.elreren.app.ext.dp

/**
 * 图标+文字组合控件
 * 支持设置图标位置（左、右、上、下）、文字对齐方式和间距
 */
class IconTextCompoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 图标资源 */
    var iconRes: Int = 0
        set(value) {
            if (field == value) return
            field = value
            // A zero id leaves the previous drawable in imageView, and only the layout is rebuilt.
            if (value != 0) {
                imageView.setImageResource(value)
            }
            updateLayout()
        }

    /**
     * Created on first access, which the setters reach during initAttributes, before updateLayout
     * has added it as a child.
     */
    val imageView: ImageView by lazy {
        ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    val textView: TextView by lazy {
        TextView(context)
    }

    /** 文字内容 */
    var text: String = ""
        set(value) {
            textView.text = value
            field = value
        }

    /** 图标位置 */
    var iconPosition: IconPosition = IconPosition.TOP
        set(value) {
            if (field == value) return
            field = value
            updateLayout()
        }

    /** 图标间距 */
    var spacing: Int = 3.dp
        set(value) {
            // Only margins change here, so the children are not removed and re-added.
            if (field == value) return
            field = value
            updateSpacing()
        }

    /** 文字大小 SP */
    var textSize: Float = 14f
        set(value) {
            if (field == value) return
            // TextView.setTextSize(float) takes sp, so this property is in sp, while
            // initAttributes converts the XML px dimension back to sp.
            textView.textSize = value
            field = value
        }

    /** 文字颜色 */
    var textColor: Int = Color.BLACK
        set(value) {
            if (field == value) return
            textView.setTextColor(value)
            field = value
        }

    /** 文字对齐方式 */
    var textGravity: Int = Gravity.CENTER
        set(value) {
            if (field == value) return
            field = value
            textView.gravity = value
        }

    /** 图标大小 */
    var iconSize: Float = 24.dp.toFloat()
        set(value) {
            if (field == value) return
            field = value
            // The value is in pixels, because both the default and getDimension yield px.
            // updateIconSize truncates it, so 24dp at density 3 is 72f and gives a 72 by 72 px
            // icon.
            updateIconSize()
        }

    /** 文字是否加粗 */
    var textBold: Boolean = false
        set(value) {
            // There is no equality check, so the typeface is replaced on every call, including any
            // typeface set directly on textView.
            textView.typeface = if (value) {
                Typeface.DEFAULT_BOLD
            } else {
                Typeface.DEFAULT
            }
            field = value
        }

    /** Gravity last chosen by updateLayout, so it can be chosen again when the position changes. */
    private var appliedGravity: Int = Gravity.START or Gravity.TOP

    init {
        // VERTICAL matches the default TOP position, and updateLayout sets the final orientation.
        orientation = VERTICAL
        // 加载自定义属性
        initAttributes(attrs)
        // Setters in initAttributes call updateLayout only when iconRes is non-zero or the
        // position is not TOP. This line covers the remaining case, so both children are present
        // after construction.
        if (childCount == 0) updateLayout()
    }

    /**
     * 加载自定义属性
     */
    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.IconTextCompoundView).apply {
            try {
                // 加载图标和文字
                text = getString(R.styleable.IconTextCompoundView_ictv_text) ?: ""
                iconRes = getResourceId(R.styleable.IconTextCompoundView_ictv_icon, 0)

                // 加载图标位置
                val positions = IconPosition.entries.toTypedArray()
                val positionIndex = getInt(R.styleable.IconTextCompoundView_ictv_icon_position, IconPosition.TOP.ordinal)
                // Maps the XML int to the enum by ordinal, so the attribute values must follow
                // declaration order: LEFT=0, RIGHT=1, TOP=2, BOTTOM=3. For example, 5 or -1 falls
                // back to TOP.
                iconPosition = if (positionIndex >= 0 && positionIndex < positions.size) {
                    positions[positionIndex]
                } else {
                    IconPosition.TOP
                }

                // 加载图标大小
                iconSize = getDimension(R.styleable.IconTextCompoundView_ictv_icon_size, 24.dp.toFloat())
                // 加载文字样式
                textSize = pxToSp(getDimension(R.styleable.IconTextCompoundView_ictv_text_size, spToPx(14f)))
                textColor = getColor(R.styleable.IconTextCompoundView_ictv_text_color, Color.parseColor("#666666"))
                // The color is also written directly because the setter returns early when the XML
                // color equals Color.BLACK, the field's starting value. Without this line,
                // textView would keep its own color.
                textView.setTextColor(textColor)

                // 加载间距
                spacing = getDimensionPixelSize(R.styleable.IconTextCompoundView_ictv_spacing, dp2px(3f))

                // 文字是否加粗
                textBold = getBoolean(R.styleable.IconTextCompoundView_ictv_text_bold, false)
                textGravity = getInt(R.styleable.IconTextCompoundView_ictv_text_gravity, Gravity.CENTER)
                // The setter skips a value equal to its Gravity.CENTER starting value, so the XML
                // gravity is also written to textView here.
                textView.gravity = textGravity
            } finally {
                // Recycling sits in finally, so the TypedArray is recycled even if a setter
                // throws.
                recycle()
            }
        }
    }

    private fun updateIconSize() {
        imageView.layoutParams = (imageView.layoutParams as? LayoutParams)?.apply {
            // Width and height use the same truncated value, so the icon box is square. The params
            // are changed and then reassigned so the view requests a new layout.
            width = iconSize.toInt()
            height = iconSize.toInt()
        }
    }

    /**
     * 更新布局
     */
    private fun updateLayout() {
        // Children are only added here, so they exist once iconRes or iconPosition has actually
        // changed, or init has finished. Each call rebuilds both children with fresh WRAP_CONTENT params, which
        // drops earlier margins and icon size.
        removeAllViews()

        // 设置布局方向
        orientation = when (iconPosition) {
            IconPosition.LEFT, IconPosition.RIGHT -> HORIZONTAL
            IconPosition.TOP, IconPosition.BOTTOM -> VERTICAL
        }

        // 未设置对齐方式时，在交叉轴方向居中
        if (gravity == appliedGravity) {
            // Example: when switching LEFT to TOP, gravity still holds the CENTER_VERTICAL stored
            // here, so it becomes CENTER_HORIZONTAL. A gravity set from XML or by a caller no
            // longer equals appliedGravity and is kept. The starting START|TOP matches
            // LinearLayout's default gravity.
            gravity = when (iconPosition) {
                IconPosition.LEFT, IconPosition.RIGHT -> Gravity.CENTER_VERTICAL
                IconPosition.TOP, IconPosition.BOTTOM -> Gravity.CENTER_HORIZONTAL
            }
            appliedGravity = gravity
        }

        // 添加子视图
        val textLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        val iconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        // LEFT and TOP add the icon first, while RIGHT and BOTTOM add it second. The orientation
        // chosen above turns that order into side-by-side or stacked.
        when (iconPosition) {
            IconPosition.LEFT -> {
                addView(imageView, iconLayoutParams)
                addView(textView, textLayoutParams)
            }

            IconPosition.RIGHT -> {
                addView(textView, textLayoutParams)
                addView(imageView, iconLayoutParams)
            }

            IconPosition.TOP -> {
                addView(imageView, iconLayoutParams)
                addView(textView, textLayoutParams)
            }

            IconPosition.BOTTOM -> {
                addView(textView, textLayoutParams)
                addView(imageView, iconLayoutParams)
            }
        }

        // 更新间距
        updateSpacing()

        // Runs after addView so the new WRAP_CONTENT icon params get the iconSize width and height
        // back.
        updateIconSize()
    }

    /**
     * 更新图标和文字之间的间距
     */
    private fun updateSpacing() {
        // Children not yet added by updateLayout have no params and are skipped.
        // The gap always goes on the second view, on the side facing the first.
        val (firstView, secondView) = when (iconPosition) {
            IconPosition.LEFT -> Pair(imageView, textView)
            IconPosition.RIGHT -> Pair(textView, imageView)
            IconPosition.TOP -> Pair(imageView, textView)
            IconPosition.BOTTOM -> Pair(textView, imageView)
        }

        // 重置两个视图的边距
        firstView.layoutParams = (firstView.layoutParams as? LayoutParams)?.apply {
            // Clearing both views first means that changing spacing or position leaves no stale
            // margin from the previous side.
            setMargins(0, 0, 0, 0)
        }
        secondView.layoutParams = (secondView.layoutParams as? LayoutParams)?.apply {
            setMargins(0, 0, 0, 0)
        }

        // 根据图标位置设置间距
        when (iconPosition) {
            // The margin is written into params that were just reassigned above, so the layout
            // request from those assignments picks it up. For example, 3dp at density 3 puts 9 px
            // between icon and text.
            IconPosition.LEFT -> {
                (textView.layoutParams as? LayoutParams)?.marginStart = spacing
            }

            IconPosition.RIGHT -> {
                (imageView.layoutParams as? LayoutParams)?.marginStart = spacing
            }

            IconPosition.TOP -> {
                (textView.layoutParams as? LayoutParams)?.topMargin = spacing
            }

            IconPosition.BOTTOM -> {
                (imageView.layoutParams as? LayoutParams)?.topMargin = spacing
            }
        }
    }

    /**
     * 图标位置枚举
     */
    enum class IconPosition {
        /** 图标在左侧 */
        LEFT,

        /** 图标在右侧 */
        RIGHT,

        /** 图标在顶部 */
        TOP,

        /** 图标在底部 */
        BOTTOM
    }
}
