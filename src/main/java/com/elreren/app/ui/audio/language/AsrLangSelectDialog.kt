/*
 * Shows a bottom sheet for picking a speech-recognition language. A segmented tab bar is kept in
 * step with a ViewPager2 that pages through three AsrLangSelectFragment instances. The dialog
 * builds the fragments once and hands them to an AsrLangSelectPagerAdapter. Tab taps move the
 * pager, and page swipes move the tab highlight. onStop detaches the adapter and removes the
 * fragments from the activity's fragment manager, and onStart attaches them again, so the same
 * fragment objects are reused each time the dialog is shown.
 */
package com.elreren.app.ui.audio.language

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import com.elreren.app.R
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.tablayout.SegmentTabLayout
import com.elreren.app.view.tablayout.listener.OnTabSelectListener

class AsrLangSelectDialog(private val activity: AppCompatActivity, currentLang: AsrLangData) : Dialog(activity) {

    var onLanguageChanged: ((lang: AsrLangData) -> Unit)? = null
        set(value) {
            field = value
            fragments.forEach { it.onLanguageChanged = value }
        }

    private val fragments = ArrayList<AsrLangSelectFragment>()

    init {
        setContentView(R.layout.bottom_dialog_asr_language_select)
        window?.run {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Integer math multiplies before dividing: a 2000 px screen gives 2000 * 3 / 5 = 1200
            // px.
            attributes.height = SCREEN_HEIGHT * 3 / 5
            attributes.windowAnimations = R.style.BottomDialog
            setBackgroundDrawable(ColorDrawable())
        }

        val pageTypes = arrayOf("常用", "通用", "方言")
        val tabs = findViewById<SegmentTabLayout>(R.id.segmentTabLayout)!!.apply { setTabData(pageTypes) }
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)!!
        // Page indexes 0, 1 and 2 match the three tab labels, and each index decides which list
        // its fragment loads.
        repeat(3) {
            fragments += AsrLangSelectFragment.newInstance(it, currentLang).apply { onLanguageChanged = this@AsrLangSelectDialog.onLanguageChanged }
        }
        viewPager.adapter = AsrLangSelectPagerAdapter(activity, fragments)
        tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) = viewPager.setCurrentItem(position, false)
            override fun onTabReselect(position: Int) {}
        })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabs.currentTab = position
            }
        })

        findViewById<View>(R.id.iv_close)!!.setOnSingleClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)!!
        if (viewPager.adapter == null) {
            viewPager.adapter = AsrLangSelectPagerAdapter(activity, fragments)
            viewPager.setCurrentItem(findViewById<SegmentTabLayout>(R.id.segmentTabLayout)!!.currentTab, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing the adapter and removing the added fragments lets onStart attach the same
        // instances again. commitNowAllowingStateLoss runs the removal at once, even if the
        // activity state is already saved.
        findViewById<ViewPager2>(R.id.viewPager2)?.adapter = null
        val fragmentManager = activity.supportFragmentManager
        if (!fragmentManager.isDestroyed) {
            val transaction = fragmentManager.beginTransaction()
            fragments.filter { it.isAdded }.forEach { transaction.remove(it) }
            transaction.commitNowAllowingStateLoss()
        }
    }
}
