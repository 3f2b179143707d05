package com.solveza.meeting.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.b0_2
import androidx.fragment.app.w
import java.util.ArrayList

class HomePagerAdapter(fm: w, private val fragments: ArrayList<Fragment>) : b0_2(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Pages have no titles; every position returns an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence? = ""

}
