/*
 * Supplies a pager's pages and tab titles: the page count is the length of the titles array, and
 * each position gets a new AudioRecordFragment built for one HJTypeEnum value.
 */
package com.solveza.meeting.ui.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AudioRecordPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        // Position 1 maps to REALTIME, 2 to IMPORT, and 0 or any other index to ALL, so titles
        // must follow that order.
        val type = when (position) {
            1 -> AudioRecordFragment.HJTypeEnum.REALTIME
            2 -> AudioRecordFragment.HJTypeEnum.IMPORT
            else -> AudioRecordFragment.HJTypeEnum.ALL
        }
        return AudioRecordFragment.newInstance(type)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
