/*
 * Serves the given fragment instances to a ViewPager2 by position instead of creating new ones, so
 * the page count is the list size.
 */
package com.solveza.meeting.ui.audio.language

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AsrLangSelectPagerAdapter(fragmentActivity: FragmentActivity, val fragments: List<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
