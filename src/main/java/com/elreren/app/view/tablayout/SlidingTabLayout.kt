/*
 * Keeps a tab strip and a ViewPager in step both ways. A page change moves the highlighted tab. A
 * tab click first runs the base class's select or reselect handling, then turns the pager to that
 * page.
 */
package com.elreren.app.view.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** Stand-in for FlycoTabLayout's SlidingTabLayout: tabs kept in step with a [ViewPager]. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabStripLayout(context, attrs) {

    private var viewPager: ViewPager? = null

    fun setViewPager(viewPager: ViewPager?, titles: Array<String>) {
        // A null pager leaves the titles, the highlight and any earlier pager untouched.
        viewPager ?: return
        this.viewPager = viewPager
        setTitles(titles)
        currentTab = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentTab = position
            }
        })
    }

    override fun onTabClick(position: Int) {
        super.onTabClick(position)
        viewPager?.currentItem = position
    }
}
