/*
 * Ties a tab strip to a ViewPager2 in both directions. The pager's selected page sets currentTab,
 * a tab click turns the pager, and setCurrentTab moves both at once.
 */
package com.elreren.app.view.tablayout

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2

/** ViewPager2 form of [SlidingTabLayout]. */
class SlidingTabVp2Layout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabStripLayout(context, attrs) {

    private var viewPager: ViewPager2? = null

    fun setViewPager(viewPager: ViewPager2, titles: Array<String>) {
        this.viewPager = viewPager
        setTitles(titles)
        currentTab = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position
            }
        })
    }

    /**
     * Highlights the tab at once, even when no pager is set yet; smoothScroll chooses an animated
     * or an instant page change.
     */
    fun setCurrentTab(position: Int, smoothScroll: Boolean) {
        currentTab = position
        viewPager?.setCurrentItem(position, smoothScroll)
    }

    override fun onTabClick(position: Int) {
        super.onTabClick(position)
        viewPager?.currentItem = position
    }
}
