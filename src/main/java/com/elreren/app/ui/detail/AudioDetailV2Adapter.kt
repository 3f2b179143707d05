/*
 * Serves an ArrayList of fragments to a ViewPager2, using each fragment's hash code as its item
 * ID. A parallel ID list lets pages be removed at runtime while ViewPager2 can still tell which
 * IDs remain.
 */
package com.elreren.app.ui.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AudioDetailV2Adapter(
    fragmentActivity: FragmentActivity,
    private var fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    // 为 Fragment 分配固定的唯一 ID
    private val pageIds = fragments.map { it.hashCode().toLong() }.toMutableList()

    init {
        if (fragments.isEmpty()) {
            throw IllegalArgumentException("Fragment list cannot be empty")
        }
    }

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return pageIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }


    fun removePosition(position: Int) {
        if (position in 0..<fragments.size) {
            // This removes the page from the caller's own list, because the constructor does not
            // copy it.
            fragments.removeAt(position)
            // Trimming pageIds at the same index keeps it parallel to fragments, so containsItem
            // stops reporting the removed page's ID.
            pageIds.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
