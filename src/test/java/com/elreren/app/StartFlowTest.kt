/*
 * Robolectric tests of the first-run path: StartActivity's privacy dialog, agreeing or declining
 * it, the guide's last page and a later launch that goes straight to Home. Every test clears
 * preferences first, so each launch starts as a first run unless the test stores the two flags
 * itself.
 */
package com.elreren.app

import androidx.viewpager.widget.ViewPager
import com.elreren.app.ui.guide.GuideActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.home.HomeFragment
import com.elreren.app.ui.home.MineFragment
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @Before
    fun setUp() {
        // Starting the shared server also sets the base URL before any screen sends a request.
        TestServer.server
        PreferenceUtils.clear()
    }

    private fun launch() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    /**
     * The newest dialog's view tree; throws if no dialog has been made.
     */
    private fun privacyDialog() = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun firstLaunchShowsThePrivacyDialog() {
        launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(visibleTexts(privacyDialog()).any { it.contains("《隐私政策》") })
    }

    @Test
    fun agreeingLeadsToTheGuide() {
        val start = launch()
        clickText(privacyDialog(), "同意并继续")
        assertTrue(isAgreePrivacy())
        // Agreeing is stored and the guide is started, not Home.
        assertEquals(GuideActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun decliningClosesTheApp() {
        val start = launch()
        clickText(privacyDialog(), "不同意")
        assertTrue(start.isFinishing)
        // Declining closes Start and starts nothing after it.
        assertNull(shadowOf(start).nextStartedActivity)
    }

    @Test
    fun theGuidesLastPageLeadsHome() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 2
        // Setting the page only starts a slide; endSlide runs it to its end, so the last page's
        // button is on screen and tappable.
        endSlide(pager)
        clickText(pager, "立即体验")
        assertTrue(PreferenceUtils.getBoolean(SP_GUIDE_SHOW, false))
        val home = follow(guide) as HomeActivity
        val tabs = home.supportFragmentManager.fragments
        // Both tabs' fragments exist once Home is built from the guide's intent.
        assertTrue(tabs.any { it is HomeFragment } && tabs.any { it is MineFragment })
    }

    @Test
    fun aLaterLaunchGoesStraightHome() {
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        val start = launch()
        // With both flags stored, no dialog is made at all.
        assertNull(ShadowDialog.getLatestDialog())
        // Start hands over to Home only after a delay, which falls inside these 800 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }
}
