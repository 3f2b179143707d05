/*
 * Serves the prebuilt fragments to ViewPager2 by position, so the page count always equals the
 * list size.
 */
package com.elreren.app.ui.audio.language

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AsrLangSelectPagerAdapter(fragmentActivity: FragmentActivity,
                                val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // Returns the existing instance rather than creating a new one.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.count()
    }
}
