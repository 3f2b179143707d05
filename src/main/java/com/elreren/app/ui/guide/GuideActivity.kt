/*
 * Shows the three-page guide and, at the same time, starts a silent registration. When that
 * registration succeeds, it runs a second check and stores that check's second callback value in
 * isOpenVipPage, which GuidePagerAdapter reads when the last button is tapped.
 */
package com.elreren.app.ui.guide

import android.graphics.Color
import androidx.activity.viewModels

import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityGuideBinding
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.utils.LogReport

class GuideActivity : TCBaseActivity<ActivityGuideBinding>() {

    private val loginUserViewModel: LoginUserViewModel by viewModels()

    companion object {
        // The flag lives in the companion object and is never reset here, so a value from an
        // earlier run stays until the check completes again.
        var isOpenVipPage = false
    }

    private lateinit var adapter: GuidePagerAdapter

    override fun getPageName(): String = "引导页"

    override fun inflateViewBinding(): ActivityGuideBinding = ActivityGuideBinding.inflate(layoutInflater)

    override fun init() {
        setNavigationColor(Color.WHITE)

        adapter = GuidePagerAdapter(this)
        viewBinding.viewPager.adapter = adapter

        // The callbacks run asynchronously, so a quick tap on the last page can read the flag
        // before it is updated.
        performEasiest()
    }

    private fun performEasiest() {
        //静默注册
        loginUserViewModel.easiest {
            if (it) {
                LogReport.Info("引导页静默注册完成")
                //静默注册成功，开始检查VIP状态
                loginUserViewModel.hjIsBuyer { _, isVip ->
                    isOpenVipPage = isVip
                }
            }
        }
    }

    override fun onDestroy() {
        // 先移除 Adapter 辅助资源
        adapter.stopAllAnimations()
        super.onDestroy()
    }
}
