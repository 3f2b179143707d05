/*
 * Builds the guide pages on demand for a ViewPager, each with its own images, button text and a
 * looping shake animation on the next icon. Animators are tracked by position through weak
 * references, so destroyItem and stopAllAnimations can cancel them. On the last page, the next
 * button saves the guide flag, opens the VIP or home screen based on GuideActivity.isOpenVipPage,
 * and finishes the activity. On the other pages, it advances the pager.
 */
package com.elreren.app.ui.guide

import android.animation.ObjectAnimator
import android.content.Intent
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.elreren.app.R
import com.elreren.app.ext.dp
import com.elreren.app.ext.startShakeAnimation
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.vip.GuideVipActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.TalkingDataAnalytics

import java.lang.ref.WeakReference

class GuidePagerAdapter(private val activity: GuideActivity) : PagerAdapter() {

    /**
     * List order sets the page positions, and only the last entry sets isLastPage.
     */
    private val guideItems = listOf(
        GuideItem(R.drawable.guide_bg1, R.drawable.guide_desc1),
        GuideItem(R.drawable.guide_bg2, R.drawable.guide_desc2),
        GuideItem(R.drawable.guide_bg3, R.drawable.guide_desc3, "立即体验", true)
    )

    data class GuideItem(
        val backgroundRes: Int,
        val descriptionRes: Int,
        val nextText: String = "下一步",
        val isLastPage: Boolean = false
    )

    /**
     * Keyed by page position. Because these are weak references, get() can return null, so every
     * read null-checks it.
     */
    private val animators = SparseArray<WeakReference<ObjectAnimator>>()

    override fun getCount(): Int = guideItems.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(activity)
        val itemBinding = layoutInflater.inflate(R.layout.guide_item_pager, container, false)
        val background: ImageView = itemBinding.findViewById(R.id.bg)
        val desc: ImageView = itemBinding.findViewById(R.id.iv_desc)
        val btnNext: View = itemBinding.findViewById(R.id.btn_next)
        val btnNextText: TextView = itemBinding.findViewById(R.id.tv_next)
        val btnNextIcon: ImageView = itemBinding.findViewById(R.id.icon_next)

        val item = guideItems[position]

        background.setImageResource(item.backgroundRes)
        desc.setImageResource(item.descriptionRes)
        btnNextText.text = item.nextText

        // The first page's event is logged when it is created. Pages 2 and 3 are logged only from
        // the click that moves to them, so swiping to them logs nothing.
        when (position) {
            0 -> TalkingDataAnalytics.onEvent(container.context, "guide_page1")
        }

        btnNext.setOnClickListener {
            if (item.isLastPage) {
                PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
                if (GuideActivity.isOpenVipPage){
                    GuideVipActivity.open(activity)
                } else {
                    val intent = Intent(activity, HomeActivity::class.java)
                    PageRouter.startActivityWithNoAnim(activity, intent)
                }
                activity.finish()
            } else {
                (container as ViewPager).setCurrentItem(position + 1, true)
            }

            // This runs after navigation too, but on the last page the position is 2, so no event
            // matches.
            when (position) {
                0 -> TalkingDataAnalytics.onEvent(container.context, "guide_page2")
                1 -> TalkingDataAnalytics.onEvent(container.context, "guide_page3")
            }
        }

        val animator = btnNextIcon.startShakeAnimation(1000, 50.dp, 0f)

        animators.put(position, WeakReference(animator))

        container.addView(itemBinding)
        return itemBinding
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // ViewPager calls this for pages that leave its offscreen window, so each icon animation
        // stops along with its page.
        animators[position]?.get()?.cancel()
        animators.remove(position)
        container.removeView(obj as View)
    }

    fun stopAllAnimations() {
        // 遍历并取消所有动画
        for (i in 0 until animators.size()) {
            animators.valueAt(i)?.get()?.cancel() // 取消已存活的动画
        }
        animators.clear()  // 清除所有引用，释放内存
    }
}
