/*
 * Shows the membership management screen. It writes the subscription expiry date of the stored
 * user into a label, fills a vertical list with orders of type INGEFFECT, and below that hosts a
 * two-tab pager with one VipManagerFragment for WAITINGEFFECT and one for EXPIRED. init does all
 * the setup once. It wires the toolbar back button and the title click, which opens the rules web
 * page, and then starts the list fetch and builds the pager.
 */
package com.elreren.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityVipManagerBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.timespace.TimeSpaceBuyFragmentAdapter
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.UserPrefs

class VipManagerActivity : TCBaseActivity<ActivityVipManagerBinding>() {

    companion object {
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, VipManagerActivity::class.java))
        }
    }

    override fun getPageName(): String {
        return "会员管理页面"
    }

    /**
     * Activity-scoped instance, used here only for the INGEFFECT list. Each tab fragment creates
     * its own instance.
     */
    private val vipViewModel : VipViewModel by viewModels()
    private val adapter = VipManagerIngEffectAdapter()

    @SuppressLint("SetTextI18n")
    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }

        viewBinding.itcTitle.setOnSingleClickListener {
            showRuleDialog()
        }

        // With no stored user the expiry label keeps its layout text.
        UserPrefs.getUser()?.let { user ->
            val subscribeEndTime = user.subscribeEndTime.orEmpty()
            // Keeps only the part before the first space, so a value "D T" shows as "D". A null
            // field becomes an empty string, and split still returns one element, so index 0
            // always exists.
            val time = subscribeEndTime.split(" ")[0]
            viewBinding.tvExpiredTime.text = "会员到期时间: $time"
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter

        //生效中
        fetchData()

        //待生效/已过期
        setupViewPager()

    }

    private fun fetchData() {
        // The views change only when the call succeeds with a non-null list, so a failure leaves
        // the previous state showing. With 3 or more items the mask is shown; with 1 or 2 it is
        // hidden; with 0 the list itself is hidden.
        vipViewModel.refreshOrderList(VipManagerType.INGEFFECT) { success, result ->
            if (success) {
                result?.let {
                    adapter.setItems(it)
                    if (it.isNotEmpty()) {
                        viewBinding.recyclerView.VISIBLE()
                        if (it.size > 2) {
                            viewBinding.maskView.VISIBLE()
                        } else {
                            viewBinding.maskView.GONE()
                        }
                    } else {
                        viewBinding.recyclerView.GONE()
                    }
                }
            }
        }
    }

    private fun setupViewPager() {
        val tabTitle = arrayOf("待生效", "已过期")
        val fragmentList = arrayListOf<Fragment>(
            VipManagerFragment.newInstance(VipManagerType.WAITINGEFFECT),
            VipManagerFragment.newInstance(VipManagerType.EXPIRED)
        )
        val fragmentAdapter = TimeSpaceBuyFragmentAdapter(this, fragmentList)
        viewBinding.viewPager2.adapter = fragmentAdapter
        // Set to the page count (2), so both tab fragments stay created while the other tab is
        // visible.
        viewBinding.viewPager2.offscreenPageLimit = fragmentList.size
        // The title order must match fragmentList: index 0 is WAITINGEFFECT and index 1 is
        // EXPIRED.
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager2, tabTitle)
        // Selects the first tab without a scroll animation.
        viewBinding.tabLayout.setCurrentTab(0, false)
    }

    private fun showRuleDialog() {
        // Opens the rules page in the in-app web view under the given title.
        WebViewActivity.open(this,"会员及权益使用规则","https://docs.example/doc/vip-rules?no_promotion=1")
    }

    override fun inflateViewBinding(): ActivityVipManagerBinding {
        return ActivityVipManagerBinding.inflate(layoutInflater)
    }
}
