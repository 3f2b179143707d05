package com.elreren.app

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elreren.app.http.kLoginApi
import com.elreren.app.utils.UserPrefs
import com.elreren.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the stand-in server once and points the app at it (the `baseUrl` setting). */
object TestServer {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("baseUrl", it.baseUrl()) }
    }
}

/** Phone + SMS sign-in as the login screen does it; the code is read from the server's SMS log. */
fun signInBySms(phone: String) = runBlocking {
    kLoginApi.sendVerifyCode(mapOf("account" to phone, "accountTypeEnum" to "PHONE", "sendVerifyCodeSceneEnum" to "LOGIN"))
    val code = TestServer.server.log.toTypedArray().last { it.contains("SMS to $phone") }.takeLast(6)
    UserPrefs.saveSessionToken(kLoginApi.loginVerifyCode(mapOf("account" to phone, "verifyCode" to code,
        "accountTypeEnum" to "PHONE", "sendVerifyCodeSceneEnum" to "LOGIN")).data!!)
    UserPrefs.phoneLogin()
    UserPrefs.saveUser(kLoginApi.getLoginUser().data!!)
}

/** The stand-in server's own record of the user signed in with [phone], read under its lock. */
fun serverUser(phone: String): StubServer.User =
    TestServer.server.let { server -> synchronized(server) { server.users.values.first { it.phone == phone } } }

/** The texts a person sees under [root], in layout order. */
fun visibleTexts(root: View): List<String> {
    if (!root.isShown) return emptyList()
    val own = (root as? TextView)?.text?.toString()?.trim().orEmpty()
    val children = (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleTexts(g.getChildAt(it)) } }
    return listOfNotNull(own.ifEmpty { null }) + children.orEmpty()
}

/** The screen as text: the activity, its texts, then each dialog that shows. */
fun screen(activity: Activity): String {
    val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
    return buildString {
        append("[").append(activity.javaClass.simpleName).append("] ")
        append(visibleTexts(activity.window.decorView).joinToString(" | "))
        dialogs.forEach { append("\n  [dialog] ").append(visibleTexts(it.window!!.decorView).joinToString(" | ")) }
    }
}

/** Taps the view that shows [text] (or its nearest clickable parent), as a person would. */
fun clickText(root: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString().trim() == text && v.isShown -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    val shown = find(root) ?: throw AssertionError("no view shows \"$text\"")
    assertTappable(shown, "\"$text\"")
    var v: View? = shown
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    tap(v ?: throw AssertionError("nothing to tap around \"$text\""))
}

/** Taps [v] as a person would: refused when it isn't shown, is 0 px, transparent, off its window or not clickable. */
fun tap(v: View) {
    assertTappable(v, nameOf(v))
    if (!v.isClickable) throw AssertionError("a person can't tap ${nameOf(v)}: not clickable")
    v.performClick()
    ShadowLooper.idleMainLooper()
}

/** Long-presses [v] as a person would: refused as [tap] refuses, and when nothing takes the long press. */
fun longPress(v: View) {
    assertTappable(v, nameOf(v))
    if (!v.isLongClickable) throw AssertionError("a person can't long-press ${nameOf(v)}: not long-clickable")
    if (!v.performLongClick()) throw AssertionError("nothing takes a long press on ${nameOf(v)}")
    ShadowLooper.idleMainLooper()
}

/** Scrolls [v] into its window as a person would, by asking its scrolling parents to show it, again while the page still moves. */
fun reveal(v: View): View {
    val shown = Rect()
    repeat(20) {
        if (v.getGlobalVisibleRect(shown) && shown.height() == v.height) return v
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    }
    return v
}

/** Opens Home's 我的 tab from the bottom bar, as a person does, and gives its row [id] scrolled into view. */
fun onMine(home: Activity, id: Int): View {
    clickText(home.findViewById(R.id.bottom_navigation_bar), "我的")
    endSlide(home.findViewById(R.id.viewPager))
    return reveal(home.findViewById(id))
}

/** Runs the slide [pager] began to its end, frame by frame, as the screen would: this host draws no frames. */
fun endSlide(pager: ViewPager) = repeat(40) {
    if (pager.scrollX != pager.currentItem * pager.width) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); pager.computeScroll() }
}

private fun nameOf(v: View) = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)

/** Taps the view [id] under [root], as [tap] does. */
fun tap(root: View, id: Int) = tap(root.findViewById<View>(id) ?: throw AssertionError("no view ${root.resources.getResourceEntryName(id)}"))

private fun assertTappable(v: View, name: String) {
    if (!v.isShown || v.width == 0 || v.height == 0)
        throw AssertionError("a person can't tap $name: shown=${v.isShown}, ${v.width}x${v.height} px")
    generateSequence(v) { it.parent as? View }.firstOrNull { it.alpha == 0f }
        ?.let { throw AssertionError("a person can't tap $name: ${nameOf(it)} is transparent") }
    if (!v.getGlobalVisibleRect(Rect())) IntArray(2).also { v.getLocationInWindow(it) }.let {
        throw AssertionError("a person can't tap $name: outside its window, at ${it[0]},${it[1]} of ${v.rootView.width}x${v.rootView.height} px") }
}

/** Builds the activity that [from] started last, the way the system would. */
fun follow(from: Activity): Activity? {
    val intent = shadowOf(from).nextStartedActivity ?: return null
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
