/*
 * Start-up screen that picks where the app goes next. On the first run it sets a preference flag
 * and shows PrivacyDialog; on later runs it waits briefly. Both paths end in handle, which opens
 * the home or guide screen and closes this one.
 */
package com.elreren.app

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivitySplashBinding
import com.elreren.app.ui.guide.GuideActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.SP_SPLASH_SHOW_PRIVACY_DIALOG
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : TCBaseActivity<ActivitySplashBinding>() {
    override fun getPageName() = "启动页"

    override fun inflateViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun init() {
        if (PreferenceUtils.getBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, false)) {
            lifecycleScope.launch {
                // lifecycleScope cancels this wait if the screen is destroyed first, and then no
                // navigation happens.
                delay(800)
                handle()
            }
        } else {
            // The flag is set before the dialog appears, not after a choice; both dialog callbacks
            // call handle, so either answer leads on.
            PreferenceUtils.putBoolean(SP_SPLASH_SHOW_PRIVACY_DIALOG, true)
            PrivacyDialog.show(this@SplashActivity, {
                handle()
            }, handleConfirm = {
                handle()
            })
        }
    }

    private fun handle() {
        val intent = if (PreferenceUtils.getBoolean(SP_GUIDE_SHOW, false)) {
            // 跳转主页
            Intent(this, HomeActivity::class.java)
        } else {
            // 跳转引导页
            Intent(this, GuideActivity::class.java)
        }
        PageRouter.startActivityWithNoAnim(this, intent)
        // Removes the splash screen so that Back does not return here.
        finish()
    }
}
