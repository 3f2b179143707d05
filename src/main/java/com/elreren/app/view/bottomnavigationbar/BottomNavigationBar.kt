package com.elreren.app.view.bottomnavigationbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/** Row of [BottomNavigationItemView]s, one per entity; exactly one is selected. */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val items = ArrayList<BottomNavigationItemView>()
    private var listener: ((Int) -> Unit)? = null
    private var currentPosition = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun setEntities(entities: List<BottomNavigationEntity>) {
        removeAllViews()
        items.clear()
        entities.forEachIndexed { index, entity ->
            val item = BottomNavigationItemView(context)
            item.setTextSelectedColor(Color.parseColor("#222222"))
            item.setTextUnSelectedColor(Color.parseColor("#999999"))
            item.setBottomNavigationEntity(entity)
            item.setOnClickListener {
                setCurrentPosition(index)
                listener?.invoke(index)
            }
            items.add(item)
            addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setCurrentPosition(currentPosition.coerceAtMost(items.size - 1).coerceAtLeast(0))
    }

    fun setBnbItemSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        items.forEachIndexed { index, item -> item.isSelected = index == position }
    }

    /** Re-renders every item from its entity (e.g. after a badge flag changed). */
    fun forceRefresh() {
        setCurrentPosition(currentPosition)
    }
}
