/*
 * Hosts the onboarding pager. The view binding is built by hand from a layout whose root is a
 * HomeViewPager, and init assigns a new GuidePagerAdapter inside that binding. onDestroy has the
 * adapter cancel its animators before the activity is torn down.
 */
package com.solveza.meeting.ui.guide

import android.graphics.Color
import android.view.View
import com.elreren.app.R
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.view.HomeViewPager
import m2.l

class GuideActivity : TCBaseActivity<l>() {
    private lateinit var adapter: GuidePagerAdapter

    override fun inflateViewBinding(): l {
        val view: View = layoutInflater.inflate(R.layout.activity_guide, null, false)
            ?: throw NullPointerException("rootView")
        // The root itself is the pager, so the same view is passed as both binding arguments; any
        // other root type fails this cast.
        val pager = view as HomeViewPager
        return l(pager, pager)
    }

    override fun getPageName(): String = "引导页"

    override fun init() {
        setNavigationColor(Color.WHITE)
        adapter = GuidePagerAdapter(this)
        viewBinding.b.run {
            adapter = this@GuideActivity.adapter
        }
    }

    override fun onDestroy() {
        adapter.stopAllAnimations()
        super.onDestroy()
    }

}
