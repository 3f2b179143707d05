/*
 * Builds three guide pages from a fixed list, each with a background image, a description image
 * and a next button whose arrow runs a shake animation. Pages are inflated in instantiateItem and
 * removed in destroyItem. Their animators sit in a map keyed by page position, so destroyItem and
 * stopAllAnimations can cancel them. The button advances the ViewPager, except on the last page,
 * where it leaves for HomeActivity.
 */
package com.solveza.meeting.ui.guide

import android.animation.ObjectAnimator
import android.content.Intent
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.a_2
import com.elreren.app.R
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ext.startShakeAnimation
import com.solveza.meeting.ui.home.HomeActivity
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.PreferenceUtils
import com.solveza.meeting.utils.SP_GUIDE_SHOW
import com.solveza.meeting.utils.TalkingDataAnalytics
import java.lang.ref.WeakReference

class GuidePagerAdapter(private val activity: GuideActivity) : a_2() {

    /**
     * Content of one page; isLastPage turns the button from paging forward into leaving the guide.
     */
    data class GuideItem(
        val backgroundRes: Int,
        val descriptionRes: Int,
        val nextText: String = "下一步",
        val isLastPage: Boolean = false)

    private val guideItems = listOf(
        GuideItem(R.drawable.guide_bg1, R.drawable.guide_desc1),
        GuideItem(R.drawable.guide_bg2, R.drawable.guide_desc2),
        GuideItem(R.drawable.guide_bg3, R.drawable.guide_desc3, "立即体验", true)
    )

    /**
     * Held weakly, so an entry whose animator has been collected yields null and is skipped.
     */
    private val animators = SparseArray<WeakReference<ObjectAnimator>>()

    override fun getCount(): Int = guideItems.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Cancels the page's animation before the entry and view go, so it does not keep running
        // on a view that has left the pager.
        animators[position]?.get()?.cancel()
        animators.remove(position)
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = LayoutInflater.from(activity).inflate(R.layout.guide_item_pager, container, false)

        val bg = view.findViewById<ImageView>(R.id.bg)
        val ivDesc = view.findViewById<ImageView>(R.id.iv_desc)
        val bottom = view.findViewById<View>(R.id.btn_next)
        val tvNext = view.findViewById<TextView>(R.id.tv_next)
        val iconNext = view.findViewById<ImageView>(R.id.icon_next)

        val item = guideItems[position]
        bg.setImageResource(item.backgroundRes)
        ivDesc.setImageResource(item.descriptionRes)
        tvNext.text = item.nextText

        // 上报埋点
        if (position == 0) {
            // Only page 0 is reported on creation. Later pages are reported from the previous
            // page's button: a tap at position 0 logs guide_page2, and a tap at position 1 logs
            // guide_page3.
            TalkingDataAnalytics.onEvent(container.context, "guide_page1")
        }

        bottom.setOnClickListener {
            if (item.isLastPage) {
                // Records SP_GUIDE_SHOW as true before opening HomeActivity and finishing this
                // activity.
                PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
                PageRouter.startActivityWithNoAnim(
                    activity,
                    Intent(
                        activity,
                        HomeActivity::class.java
                    )
                )
                activity.finish()
            } else {
                (container as ViewPager).setCurrentItem(position + 1, true)
            }

            // 上报埋点
            when (position) {
                0 -> {
                    TalkingDataAnalytics.onEvent(container.context, "guide_page2")
                }
                1 -> {
                    TalkingDataAnalytics.onEvent(container.context, "guide_page3")
                }
                else -> {}
            }
        }

        // 添加来回位移动画
        val animator =iconNext.startShakeAnimation(duration = 1000L,
            50.dp,
            0f
        )
        // Keyed by position so that destroyItem for the same page can find it; instantiating a
        // position again overwrites the older entry.
        animators.put(position, WeakReference(animator))

        container.addView(view)
        return view
    }

    // Activity被销毁时终止所有动画
    fun stopAllAnimations() {
        // Walks the map by index with valueAt because the keys are page positions, then clears it
        // so later destroyItem calls find nothing left to cancel.
        for (i in 0 until animators.size()) {
            animators.valueAt(i)?.get()?.cancel()
        }
        animators.clear()
    }

}
