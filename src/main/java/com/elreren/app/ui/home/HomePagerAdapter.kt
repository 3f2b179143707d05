/*
 * Serves a fixed list of fragments to a pager by position, taking the page count from the list
 * size.
 */
package com.elreren.app.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager
import java.util.ArrayList

class HomePagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    /**
     * Returns the fragment held in the list at that position, so list order is page order.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Pages have no titles; every position returns an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence? = ""

}
