/*
 * Shows a bottom sheet with three tabbed pages of language lists and keeps the tab bar and pager
 * in step. It passes the language chosen on any page to onLanguageChanged. Because the same
 * fragment instances are reused each time the dialog is shown, onStop detaches the adapter and
 * removes them, and onStart attaches a fresh adapter over the same instances.
 */
package com.solveza.meeting.ui.audio.language

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.viewpager2.widget.ViewPager2

import com.elreren.app.R
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.solveza.meeting.SCREEN_HEIGHT
import com.solveza.meeting.ext.setOnSingleClickListener

class AsrLangSelectDialog(private val activity: AppCompatActivity, currentLang: AsrLangData) : AppCompatDialog(activity) {

    private val fragments = arrayListOf<AsrLangSelectFragment>()

    init {
        setContentView(R.layout.dialog_asr_lang_select)
        window?.apply {
            this.attributes.gravity = Gravity.BOTTOM
            this.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Integer arithmetic multiplies before dividing, e.g. 2400 gives 1440.
            this.attributes.height = SCREEN_HEIGHT * 3 / 5
            this.attributes.windowAnimations = R.style.BottomDialog
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            this.setBackgroundDrawable(ColorDrawable())
        }
        // One page per title; each fragment receives its tab index in this order.
        var tabTitle = listOf("常用", "通用", "方言")
        val segmentTabLayout = findViewById<SegmentTabLayout>(R.id.segmentTabLayout)!!
        segmentTabLayout.setTabData(tabTitle.toTypedArray())
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)!!

        for (index in 0 until tabTitle.size) {
            val asrLangSelectFragment = AsrLangSelectFragment.newInstance(index, currentLang)
            // This runs before the property initializer below, so the value read here is still
            // null; the callback only reaches the fragments when it is set later through the
            // setter.
            asrLangSelectFragment.onLanguageChanged = this.onLanguageChanged
            fragments.add(asrLangSelectFragment)
        }

        viewPager2.setAdapter(AsrLangSelectPagerAdapter(activity, fragments))

        // Tab clicks jump the pager without animation, and page swipes move the tab highlight,
        // keeping both in step.
        segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager2.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                segmentTabLayout.setCurrentTab(position)
            }
        }
        viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        val ivClose = findViewById<View>(R.id.iv_close)!!
        ivClose.setOnSingleClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)!!
        // The adapter is null only after onStop cleared it, so a first show keeps the one set in
        // init.
        if (viewPager2.adapter == null) {
            viewPager2.setAdapter(AsrLangSelectPagerAdapter(activity, fragments))
            // Puts the pager back on the page the tab bar still shows once the adapter is attached
            // again.
            viewPager2.setCurrentItem(findViewById<SegmentTabLayout>(R.id.segmentTabLayout)!!.currentTab, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaching the adapter and removing the added fragments lets the same instances be added
        // again when the dialog is next shown.
        findViewById<ViewPager2>(R.id.viewPager2)?.setAdapter(null)
        val fragmentManager = activity.supportFragmentManager
        // Skips cleanup when the activity's fragment manager is already destroyed; state loss is
        // allowed because the activity may be stopping.
        if (!fragmentManager.isDestroyed) {
            val transaction = fragmentManager.beginTransaction()
            fragments.filter { it.isAdded }.forEach { transaction.remove(it) }
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * The setter copies each new callback onto every page fragment, so setting it after
     * construction is enough.
     */
    var onLanguageChanged: ((AsrLangData) -> Unit)? = null
        set(value) {
            field = value
            fragments.forEach {
                it.onLanguageChanged = value
            }
        }
}
