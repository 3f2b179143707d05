/*
 * Feeds a fixed, non-empty list of prebuilt fragments to a ViewPager2 and keys each page by its
 * fragment's hash code. The constructor throws IllegalArgumentException if the list is empty.
 */
package com.elreren.app.ui.timespace

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TimeSpaceBuyFragmentAdapter(fragmentActivity: FragmentActivity, private var fragments: ArrayList<Fragment>) : FragmentStateAdapter(fragmentActivity) {
	override fun getItemCount(): Int {
		return fragments.size
	}

	override fun createFragment(position: Int): Fragment {
		return fragments[position]
	}

	override fun getItemId(position: Int): Long {
		return fragments[position].hashCode().toLong()
	}

	override fun containsItem(itemId: Long): Boolean {
		return pageIds.contains(itemId)
	}

	/**
	 * containsItem answers from this snapshot of hash codes, taken once when the list is passed
	 * in, so it lines up with getItemId.
	 */
	private val pageIds: List<Long> = fragments.map { it.hashCode().toLong() }

	init {
		require(fragments.isNotEmpty()) { "Fragment list cannot be empty" }
	}
}
