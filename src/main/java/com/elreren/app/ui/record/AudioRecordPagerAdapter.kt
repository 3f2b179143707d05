/*
 * Supplies the record tabs to a pager: one page per title, with positions 0, 1 and 2 mapped to the
 * ALL, REALTIME and IMPORT fragments.
 */
package com.elreren.app.ui.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AudioRecordPagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment {
        // Any position past 2, reachable when more than three titles are given, falls back to ALL.
        val hjte = when (position) {
            0 -> AudioRecordFragment.HJTypeEnum.ALL
            1 -> AudioRecordFragment.HJTypeEnum.REALTIME
            2 -> AudioRecordFragment.HJTypeEnum.IMPORT
            else -> AudioRecordFragment.HJTypeEnum.ALL
        }
        return AudioRecordFragment.newInstance(hjte)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
