/*
 * Builds a horizontal row of equal-width text items from a string list and styles the item at
 * selectedIndex as selected. Attributes read once in the constructor supply the spacing, colors,
 * backgrounds and two text sizes. setItems rebuilds every child and reapplies styles. A tap routes
 * through setSelectedIndex, which restyles all children and then notifies the listener.
 */
package com.solveza.meeting.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import a5.y0
import com.solveza.meeting.ext.setOnSingleClickListener

/**
 * 单选列表布局
 * 1、支持选中效果
 * 2、支持间距设置
 * 3、平均分配宽度
 */
class RadioLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    // 子项间隔
    private var itemSpacing: Int = 0

    // 选中文字颜色
    private var selectedTextColor: Int = Color.BLACK

    // 未选中文字颜色
    private var unselectedTextColor: Int = Color.GRAY

    // 选中背景
    private var selectedBackground: Drawable? = null

    // 未选中背景
    private var unselectedBackground: Drawable? = null

    // 未选中字号
    private var textSize: Float = 14f

    // 选中字号
    private var selectedTextSize: Float = 16f

    // 当前选中
    private var selectedIndex = 0

    // 选中监听
    private var listener: OnItemSelectedListener? = null

    init {
        orientation = HORIZONTAL
        initAttrs(attrs)
    }

    /**
     * 解析自定义属性
     */
    private fun initAttrs(attrs: AttributeSet?) {
        // Typed-array indices are 0 spacing, 1 selected background, 2 selected color, 3 selected
        // size, 4 unselected size, 5 unselected background and 6 unselected color. When an
        // attribute is missing, the fallback is black, gray, no background, 16px or 14px.
        val typedArray = context.obtainStyledAttributes(attrs, y0.K0)

        itemSpacing = typedArray.getDimensionPixelSize(
            0, 0
        )

        selectedTextColor = typedArray.getColor(
            2, Color.BLACK
        )

        unselectedTextColor = typedArray.getColor(
            6, Color.GRAY
        )

        selectedBackground = typedArray.getDrawable(
            1
        )

        unselectedBackground = typedArray.getDrawable(
            5
        )

        textSize = typedArray.getDimension(
            4, 14f
        )

        selectedTextSize = typedArray.getDimension(
            3, 16f
        )

        typedArray.recycle()
    }

    /**
     * 创建单个子选项
     */
    private fun createItemView(text: String, index: Int, totalCount: Int): TextView {

        return TextView(context).apply {
            // Width 0 with weight 1 splits the row evenly. Inner gaps get half the spacing on each
            // side and the outer edges get none, so spacing 20 gives margins 0/10, 10/10 and 10/0
            // across three items; an odd spacing loses one pixel to integer halving.
            layoutParams = LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            ).apply {

                // 子项间距
                marginStart = if (index == 0) 0 else itemSpacing / 2
                marginEnd = if (index == totalCount - 1) 0 else itemSpacing / 2
            }

            gravity = Gravity.CENTER

            setTextColor(unselectedTextColor)

            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this.textSize
            )

            typeface = Typeface.DEFAULT_BOLD

            // 默认背景
            background = unselectedBackground

            // 点击事件
            setOnSingleClickListener {
                setSelectedIndex(index)
            }

            this.text = text
        }
    }

    /**
     * 设置选中项
     */
    fun setSelectedIndex(index: Int) {

        // Tapping the already selected item is ignored, so the listener only hears real changes.
        if (index == selectedIndex) return

        selectedIndex = index
        updateSelectionStyle()
        // The listener runs after restyling, so the new look is already applied when it is called.
        listener?.onSelected(index)
    }

    /**
     * 更新选中样式
     */
    private fun updateSelectionStyle() {

        for (i in 0 until childCount) {

            val childView = getChildAt(i)

            // Children that are not TextViews still count toward the index but are left unstyled.
            if (childView !is TextView) continue

            // 当前选中项
            if (i == selectedIndex) {
                childView.setTextColor(selectedTextColor)
                childView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    selectedTextSize
                )

                childView.background = selectedBackground
            } else {

                // 未选中
                childView.setTextColor(unselectedTextColor)
                childView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.textSize
                )

                childView.background = unselectedBackground
            }
        }
    }

    /**
     * 设置列表
     */
    fun setItems(items: List<String>) {

        // selectedIndex survives the rebuild, so the same position, the first one by default, is
        // styled as selected in the new list, and no callback fires.
        removeAllViews()
        items.forEachIndexed { index, text ->
            addView(createItemView(text, index, items.size))
        }
        updateSelectionStyle()
    }

    /**
     * 设置选中监听
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * 单选监听接口
     */
    interface OnItemSelectedListener {
        fun onSelected(index: Int)
    }
}
