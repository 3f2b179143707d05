package com.elreren.app

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.elreren.app.ui.guide.GuideActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric, goes through the first run as a person would
 * and prints each screen it reaches as text.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        println("stand-in server: " + TestServer.server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var current: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        println(screen(current))
        ShadowDialog.getLatestDialog()?.let { clickText(it.window!!.decorView, "同意并继续") }
        while (true) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            current = follow(current) ?: break
            println(screen(current))
            if (current is GuideActivity) {
                val pager = current.findViewById<ViewPager>(R.id.viewPager)
                for (page in 1 until pager.adapter!!.count) {
                    pager.currentItem = page
                    endSlide(pager)
                    println(screen(current))
                }
                clickText(pager, "立即体验")
            }
        }
    }
}
