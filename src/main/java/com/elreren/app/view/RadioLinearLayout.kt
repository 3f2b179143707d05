/*
 * Builds a horizontal row of equal-width TextViews that act as a single choice. setItems rebuilds
 * the row. Each click calls setSelectedIndex, which restyles every child against selectedIndex and
 * notifies the listener only when the index changes.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener

class RadioLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var itemSpacing = 0
    private var selectedTextColor = Color.BLACK
    private var unselectedTextColor = Color.GRAY
    private var selectedBackground: Drawable? = null
    private var unselectedBackground: Drawable? = null
    private var textSize = 14f
    private var selectedTextSize = 16f
    private var listener: OnItemSelectedListener? = null
    /**
     * Not reset by setItems and not range-checked. An index past the last item leaves every item
     * in the unselected style but still notifies the listener.
     */
    private var selectedIndex = 0

    interface OnItemSelectedListener {
        fun onSelected(index: Int)
    }

    init {
        orientation = HORIZONTAL
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Attributes are read by raw index, so each number must match that attribute's position in
        // R.styleable.RadioLinearLayout.
        context.obtainStyledAttributes(attrs, R.styleable.RadioLinearLayout).apply {
            itemSpacing = getDimensionPixelSize(0, 0)
            selectedTextColor =
                getColor(2, Color.BLACK)
            unselectedTextColor =
                getColor(6, Color.GRAY)
            selectedBackground = getDrawable(1)
            unselectedBackground =
                getDrawable(5)
            // Both values are pixels applied with COMPLEX_UNIT_PX, so the defaults mean 14px and
            // 16px, not sp.
            textSize = getDimension(4, 14f)
            selectedTextSize = getDimension(3, 16f)
            recycle()
        }
    }

    fun setItems(items: List<String>) {
        removeAllViews()
        items.forEachIndexed { index, item ->
            addView(createItemView(item, index, items.size))
        }
        // Restyles the new children using the selectedIndex kept from before.
        updateSelectionStyle()
    }

    private fun createItemView(text: String, index: Int, totalCount: Int): TextView {
        return TextView(context).apply {
            // Zero width with weight 1 splits the row equally.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                // Inner sides get half the spacing each, so neighbours are itemSpacing apart and
                // the outer edges get none; e.g. spacing 20 gives 10 on each inner side.
                marginStart = if (index == 0) 0 else itemSpacing / 2
                marginEnd = if (index == totalCount - 1) 0 else itemSpacing / 2
            }
            gravity = Gravity.CENTER
            setTextColor(unselectedTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            typeface = Typeface.DEFAULT_BOLD
            setBackground(unselectedBackground)
            setOnSingleClickListener {
                // Uses the index captured when the item was created.
                setSelectedIndex(index)
            }
            this.text = text
        }
    }

    private fun updateSelectionStyle() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.apply {
                if (i == selectedIndex) {
                    setTextColor(selectedTextColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize)
                    setBackground(selectedBackground)
                } else {
                    setTextColor(unselectedTextColor)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setBackground(unselectedBackground)
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int) {
        // Choosing the current item again does nothing and sends no callback.
        if (index != this.selectedIndex) {
            this.selectedIndex = index
            updateSelectionStyle()
            // Called after the restyle, for clicks and for direct calls alike.
            listener?.onSelected(index)
        }
    }
}
