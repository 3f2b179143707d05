/*
 * Lays out one clickable text tab per title in a horizontal row and highlights the current one.
 * Setting currentTab restyles every child. A click on a new tab selects it and reports
 * onTabSelect, while a click on the current tab reports onTabReselect. Subclasses supply the
 * titles through setTitles and may extend onTabClick.
 */
package com.elreren.app.view.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elreren.app.view.tablayout.listener.OnTabSelectListener

/**
 * Stand-in for FlycoTabLayout's tab strips (not served by Maven Central): one text tab per title,
 * the current one drawn dark and bold.
 */
open class TabStripLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: OnTabSelectListener? = null

    var currentTab = 0
        set(value) {
            field = value
            // Casts every child to TextView, so only tabs added by setTitles may sit in this
            // layout; a value with no matching child leaves every tab plain.
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).apply {
                    isSelected = i == value
                    setTextColor(if (i == value) Color.parseColor("#222222") else Color.parseColor("#999999"))
                    typeface = if (i == value) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
        }

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.listener = listener
    }

    protected fun setTitles(titles: Array<String>) {
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(24, 16, 24, 16)
                setOnClickListener { onTabClick(index) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        // Keeps the old selection while it fits and restyles the new tabs through the setter. With
        // 3 titles, a current tab of 5 becomes 2; with no titles the range is 0..0, so it becomes
        // 0.
        currentTab = currentTab.coerceIn(0, (titles.size - 1).coerceAtLeast(0))
    }

    protected open fun onTabClick(position: Int) {
        if (position == currentTab) {
            listener?.onTabReselect(position)
        } else {
            currentTab = position
            listener?.onTabSelect(position)
        }
    }
}
