package com.elreren.app

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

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
        val start = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        println(screen(start))
        ShadowDialog.getLatestDialog()?.let { clickText(it.window!!.decorView, "同意并继续") }
        var current: Activity = start
        while (true) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            val next = follow(current) ?: break
            current = next
            println(screen(current))
            val pager = current.findViewById<ViewPager?>(R.id.viewPager) ?: continue
            val pages = pager.adapter?.count ?: 0
            if (current.javaClass.simpleName != "GuideActivity") {
                for (page in 1 until pages) { pager.currentItem = page; ShadowLooper.idleMainLooper(); println(screen(current)) }
                break
            }
            for (page in 1 until pages) { pager.currentItem = page; ShadowLooper.idleMainLooper(); println(screen(current)) }
            clickText(pager, "立即体验")
        }
    }
}
