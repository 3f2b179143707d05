/*
 * Provides one AudioHistoryFragment per tab, mapping each position to an HJTypeEnum filter, while
 * titles supplies the page count and the labels.
 */
package com.elreren.app.ui.record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** 录音历史PagerAdapter */
class AudioHistoryPagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Any position past 2 falls back to ALL, so a titles array longer than three yields extra
        // ALL pages.
        val hjte = when (position) {
            0 -> AudioHistoryFragment.HJTypeEnum.ALL
            1 -> AudioHistoryFragment.HJTypeEnum.REALTIME
            2 -> AudioHistoryFragment.HJTypeEnum.IMPORT
            else -> AudioHistoryFragment.HJTypeEnum.ALL
        }
        return AudioHistoryFragment.newInstance(hjte)
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
