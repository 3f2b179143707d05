/*
 * Splash screen that decides where the app starts. It first stores any push extras from the
 * launching intent in PUSH_EXTRAS. If consent was already given it waits 800 ms and routes;
 * otherwise it shows the privacy dialog, finishing on decline and routing on agreement. Routing
 * opens HomeActivity when SP_GUIDE_SHOW is true, otherwise GuideActivity, and then finishes this
 * screen.
 */
package com.elreren.app

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivitySplashBinding
import com.elreren.app.push.PushHandler
import com.elreren.app.ui.guide.GuideActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_SHOW
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartActivity : TCBaseActivity<ActivitySplashBinding>() {
    override fun needPageAnalytics() = false
    override fun getPageName() = "启动页"

    override fun beforeOnCreate() {
        super.beforeOnCreate()
    }
    override fun inflateViewBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun init() {
        handleIntent(intent)
        if (isAgreePrivacy()) {
            // Because the delay runs in lifecycleScope, it is cancelled if the activity is
            // destroyed within 800 ms, and handle() then never runs.
            lifecycleScope.launch {
                delay(800)
                handle()
            }
        } else {
            PrivacyDialog.show(this, handleCancel = {
                finish()
            }, handleConfirm = {
                handle()
            })
        }
    }

    private fun handle() {
        if (PreferenceUtils.getBoolean(SP_GUIDE_SHOW, false)) {
            val intent = Intent(this, HomeActivity::class.java)
            PageRouter.startActivityWithNoAnim(this, intent)
        } else {
            val intent = Intent(this, GuideActivity::class.java)
            PageRouter.startActivityWithNoAnim(this, intent)
        }
        // Finishing here removes the splash screen from the back stack.
        finish()
    }

    /**
     * Every extra is logged, then the whole bundle is converted by PushHandler and replaces
     * PUSH_EXTRAS; an intent with no extras leaves the earlier value in place.
     */
    private fun handleIntent(intent: Intent) {
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                LogUtils.e(TAG, "Intent Extra: $key = ${bundle[key]}")
            }
            LogUtils.e(TAG, "bundle = $bundle")
            val extras = PushHandler.handleExtras(bundle)
            LogUtils.e(TAG, "handleExtras = $extras")
            PUSH_EXTRAS = extras
        } else {
            LogUtils.e(TAG, "Intent has no extras")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads return the new intent; only the push extras are
        // parsed again, and routing does not run a second time.
        setIntent(intent)
        handleIntent(intent)
    }
}
