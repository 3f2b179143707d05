/*
 * Robolectric tests that drive the account screens the way a person would, against TestServer's
 * server, and then check both the screens and the server's users and sessions. setUp clears both
 * preference stores and marks the privacy agreement and the guide as already seen, so every test
 * starts signed out but past the first-run prompts. Screens are built through build or opens,
 * which record their controllers so tearDown can destroy them. Waiting combines real sleeps with
 * main-looper idling, and login codes are read from the server's log. tearDown also resets the
 * recording flag and cancels app coroutines so nothing carries into the next test.
 */
package com.elreren.app

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.guide.GuideActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.login.LoginCodeActivity
import com.elreren.app.ui.login.LoginPhoneActivity
import com.elreren.app.ui.login.ModifyCodeActivity
import com.elreren.app.ui.login.ModifyPhoneActivity
import com.elreren.app.ui.setting.AudioSettingActivity
import com.elreren.app.ui.setting.ProfileSettingActivity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.VerificationCodeView
import com.elreren.stubserver.StubServer
import kotlinx.coroutines.cancelChildren
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A getter rather than a stored value, so each read returns whatever TestServer currently
     * holds.
     */
    private val server get() = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built in this test, in build order, so tearDown can destroy them newest
     * first.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Reading the property makes TestServer initialise its server before any screen sends a
        // request.
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
    }

    /** Destroys this test's screens, so none stays subscribed to the (static) event bus. */
    @After
    fun tearDown() {
        AudioRecordManager.isServiceRecording = false
        // runCatching lets the remaining screens still be destroyed when one lifecycle call
        // throws.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        App.instance.appCoroutineScope.coroutineContext.cancelChildren() // its replies would land in the next test
    }

    private fun waitFor(cond: () -> Boolean) {
        // Each round checks the condition, sleeps 20 ms of real time so work on other threads can
        // finish, then runs the main-looper tasks that are already due. 750 rounds give up after
        // about 15 seconds.
        repeat(750) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    /**
     * Advances the looper's clock, so delayed tasks such as countdowns and animations run up to
     * that point.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun <T : Activity> build(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /**
     * The 600 ms let Home's delayed start-up work run before a test taps anything.
     */
    private fun home() = build(HomeActivity::class.java).also { idle(600) }

    /** Waits until an activity of [cls] is started (from any screen) and builds it as the system would. */
    private fun <T : Activity> opens(cls: Class<T>): T {
        var intent: Intent? = null
        // Drains the started-activity queue until an intent for cls turns up; intents for other
        // screens are discarded. generateSequence ends when the queue returns null, so the poll
        // simply tries again on the next round.
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.also { intent = it } != null }
        return build(cls, intent)
    }

    private fun tap(a: Activity, id: Int) = tap(a.window.decorView, id)

    /**
     * Yields an 11-digit number such as 13712345678, so each test signs up a different user.
     */
    private fun newPhone() = "137" + (10_000_000..99_999_999).random()

    /** The code the SMS gateway stand-in logged for [phone] (its [nth] message). */
    private fun smsCode(phone: String, nth: Int = 1): String {
        waitFor { sms(phone).size >= nth }
        // The code is taken to be the last six characters of the nth matching log line, which is
        // 1-based.
        return sms(phone)[nth - 1].takeLast(6)
    }

    private fun sms(phone: String) = server.log.toTypedArray().filter { it.contains("SMS to $phone") } // a snapshot: the server writes as we read

    private fun typeCode(a: Activity, code: String) {
        val boxes = a.findViewById<VerificationCodeView>(R.id.verify_code_view)
        // Fills one child box per character, in order; the code view is expected to act once all
        // six are filled.
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
    }

    /** Types [phone], ticks the agreement and sends the code, as a person does on the phone page. */
    private fun sendCode(page: Activity, phone: String) {
        page.findViewById<EditText>(R.id.edit_phone).setText(phone)
        tap(page, R.id.icon_check)
        tap(page, R.id.btn_send)
    }

    /**
     * Signs a new number in by SMS and returns the server's record for it.
     */
    private fun signIn(): StubServer.User = newPhone().let { signInBySms(it); serverUser(it) }

    private fun profileFromMine(h: HomeActivity = home()): ProfileSettingActivity {
        tap(onMine(h, R.id.user_view))
        return opens(ProfileSettingActivity::class.java)
    }

    /**
     * Null when the latest dialog has already been dismissed.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().takeIf { it.isShowing }?.window!!.decorView

    /**
     * A guest is an account whose phone on the server is empty; this throws if the token has no
     * session.
     */
    private fun guestOf(token: String) = server.users[server.sessions[token]!!.userId()]!!.phone.isEmpty()

    // ---------------------------------------------------------------- jobs

    @Test
    fun aGatedTapWhileSignedOutLeadsToThePhonePageAndSigningInRunsTheTap() {
        val h = home()
        tap(onMine(h, R.id.setting_invite))
        val phonePage = opens(LoginPhoneActivity::class.java)
        val phone = newPhone()
        sendCode(phonePage, phone)
        val codePage = opens(LoginCodeActivity::class.java)
        typeCode(codePage, smsCode(phone))
        waitFor { UserPrefs.hasLogin() }
        // Checks that the stored token maps to a session for the newly typed number.
        assertEquals(phone, server.users[server.sessions[UserPrefs.sessionToken]!!.userId()]!!.phone)
        assertTrue(phonePage.isFinishing && codePage.isFinishing)
        // Gives the deferred invite tap time to run after the sign-in pages close.
        idle(400)
        opens(InviteActivity::class.java)
    }

    @Test
    fun theCodePageCountsDownSixtySecondsThenResends() {
        val phone = newPhone()
        sendCode(build(LoginPhoneActivity::class.java), phone)
        val codePage = opens(LoginCodeActivity::class.java)
        val countdown = codePage.findViewById<TextView>(R.id.tv_countdown)
        // While counting down, the hint ends with "seconds until resend" and the send button is
        // hidden.
        assertTrue(countdown.text.endsWith("秒后可重新发送") && !codePage.findViewById<View>(R.id.btn_send).isShown)
        // 61 simulated seconds run past the 60-second countdown.
        idle(61_000)
        assertFalse(countdown.isShown)
        clickText(codePage.window.decorView, "重新发送")
        // Waits for a second SMS to the same number.
        smsCode(phone, 2)
        waitFor { countdown.isShown }
        // The hint masks the middle digits, so 13712345678 shows as 137****5678.
        assertEquals("已向 ${phone.take(3)}****${phone.takeLast(4)} 发送验证码", codePage.findViewById<TextView>(R.id.tv_hint).text)
    }

    @Test
    fun aFirstRunGetsAGuestAccount() {
        build(GuideActivity::class.java)
        // Building the guide alone is enough to obtain a session token.
        waitFor { UserPrefs.sessionToken.isNotEmpty() }
        assertFalse(UserPrefs.hasLogin())
        assertTrue(guestOf(UserPrefs.sessionToken))
    }

    @Test
    fun modifyPhoneChangesTheNumberTheServerHolds() {
        val user = signIn()
        val profile = profileFromMine()
        tap(profile, R.id.setting_modify_phone)
        val modify = opens(ModifyPhoneActivity::class.java)
        val phone = newPhone()
        sendCode(modify, phone)
        val codePage = opens(ModifyCodeActivity::class.java)
        typeCode(codePage, smsCode(phone))
        // Polls the same User object the server keeps, so the server's change shows through it.
        waitFor { user.phone == phone && modify.isFinishing }
        // The user id behind the session is unchanged, so changing the number keeps the user
        // signed in.
        assertEquals(user.userId, server.sessions[UserPrefs.sessionToken]!!.userId())
        waitFor { visibleTexts(profile.window.decorView).contains("${phone.take(3)}****${phone.takeLast(4)}") }
    }

    @Test
    fun aPickedAvatarIsUploadedAndSet() {
        val user = signIn()
        val profile = profileFromMine()
        // With the permission granted, tapping the avatar goes straight to the picker instead of
        // asking first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tap(profile, R.id.setting_avatar)
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val img = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(7, 7, 7)) }
        // Delivers the picked file back to the profile screen as the picker would.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img)))
        waitFor { user.avatarUrl.isNotEmpty() && UserPrefs.getUser()!!.avatarUrl == user.avatarUrl }
        // The uploaded avatar gets a server URL of the form baseUrl + i/ori/<digits>.jpg.
        assertTrue(user.avatarUrl, user.avatarUrl.matches(Regex(Regex.escape(server.baseUrl()) + "i/ori/\\d+\\.jpg")))
    }

    @Test
    fun aNewNicknameOfAtMostTenCharactersShowsOnMine() {
        signIn()
        val h = home()
        val profile = profileFromMine(h)
        tap(profile, R.id.setting_nickname)
        // The typed name has twelve characters; only the first ten are expected to be kept.
        dialog()!!.findViewById<EditText>(R.id.dialog_input).setText("会议记录小能手一二三四五")
        clickText(dialog()!!, "设置")
        waitFor { UserPrefs.getUser()!!.nickname == "会议记录小能手一二三" }
        h.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // The first controller is Home's; pausing and resuming it makes it show the new name.
        opened.first().pause().resume()
        waitFor { h.findViewById<TextView>(R.id.tv_user_name).text == "会议记录小能手一二三" }
        // Tapping the uid row copies the user id as text to the clipboard.
        tap(profile, R.id.setting_uid)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(UserPrefs.getUser()!!.userId.toString(), clip.getItemAt(0).text)
    }

    @Test
    fun logoutReturnsToAGuest() {
        signIn()
        val profile = profileFromMine()
        tap(profile, R.id.btn_logout)
        clickText(dialog()!!, "确定退出")
        assertTrue(profile.isFinishing && !UserPrefs.hasLogin())
        waitFor { UserPrefs.sessionToken.isNotEmpty() }
        assertTrue(guestOf(UserPrefs.sessionToken))
    }

    @Test
    fun deletingTheAccountNeedsTheExactConfirmationText() {
        val user = signIn()
        // Reaches the profile through the settings screen rather than from Mine.
        tap(onMine(home(), R.id.setting_set))
        tap(opens(AudioSettingActivity::class.java), R.id.setting_profile)
        val profile = opens(ProfileSettingActivity::class.java)
        tap(profile, R.id.btn_delete_account)
        val input = dialog()!!.findViewById<EditText>(R.id.dialog_input)
        input.setText("我确认")
        tap(dialog()!!, R.id.dialog_cancel_button)
        // Cancelling with only part of the confirmation text leaves the dialog open and the
        // account on the server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing && server.users.containsKey(user.userId))
        // Padded with spaces, yet accepted, so surrounding whitespace is ignored in the
        // comparison.
        input.setText(" 我确认注销 ")
        clickText(dialog()!!, "确认注销")
        waitFor { !server.users.containsKey(user.userId) && profile.isFinishing }
        waitFor { UserPrefs.sessionToken.isNotEmpty() }
        assertTrue(guestOf(UserPrefs.sessionToken) && !UserPrefs.hasLogin())
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    fun logoutAndDeleteAreRefusedWhileRecording() {
        signIn()
        // Lets the profile built next show the delete button, which the loop below taps.
        SHOW_DELETE_ACCOUNT_BUTTON = true
        val profile = build(ProfileSettingActivity::class.java)
        // Set after the screen is built; tearDown resets it.
        AudioRecordManager.isServiceRecording = true
        for (button in listOf(R.id.btn_logout, R.id.btn_delete_account)) {
            tap(profile, button)
            assertTrue(visibleTexts(dialog()!!).contains("正在录音中"))
            clickText(dialog()!!, "取消")
        }
        assertTrue(UserPrefs.hasLogin() && !profile.isFinishing)
    }

    @Test
    fun thePhonePageNeedsTheAgreementAndAFullNumber() {
        val page = build(LoginPhoneActivity::class.java)
        val phone = newPhone()
        page.findViewById<EditText>(R.id.edit_phone).setText(phone.dropLast(1))
        tap(page, R.id.btn_send)
        // A number one digit short does nothing: not even the agreement dialog appears.
        assertEquals(null, ShadowDialog.getLatestDialog())
        page.findViewById<EditText>(R.id.edit_phone).setText(phone)
        Thread.sleep(510) // the send button ignores taps within 500 ms of the last
        tap(page, R.id.btn_send)
        assertTrue(visibleTexts(dialog()!!).contains("用户协议及隐私保护"))
        clickText(dialog()!!, "不同意")
        Thread.sleep(200)
        // Declining the agreement sends no SMS.
        assertTrue(sms(phone).isEmpty())
        Thread.sleep(510) // the send button ignores taps within 500 ms of the last
        tap(page, R.id.btn_send)
        clickText(dialog()!!, "同意并登录")
        smsCode(phone)
        opens(LoginCodeActivity::class.java)
    }

    @Test
    fun aBackspaceJustAfterASpaceInThePhoneNumberGetsPastTheSpace() {
        val edit = build(LoginPhoneActivity::class.java).findViewById<EditText>(R.id.edit_phone)
        edit.setText("13812345678")
        // The field groups digits 3-4-4 as they are typed.
        assertEquals("138 1234 5678", edit.text.toString())
        edit.setSelection(4)
        edit.text.delete(3, 4) // a backspace just after the space
        // The cursor jumps back over the space instead of the digits being regrouped around it.
        assertEquals(3, edit.selectionStart)
        edit.text.delete(2, 3) // the next backspace
        // The second backspace removes the 8 before the space, and the digits regroup as 131 2345
        // 678.
        assertEquals("131 2345 678", edit.text.toString())
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndSignsNobodyIn() {
        val phone = newPhone()
        sendCode(build(LoginPhoneActivity::class.java), phone)
        val codePage = opens(LoginCodeActivity::class.java)
        // Adds one and wraps within six digits, so 999999 becomes 000000 and 012345 becomes
        // 012346; the result never equals the real code.
        val wrong = ((smsCode(phone).toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        typeCode(codePage, wrong)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误或已过期" }
        assertFalse(UserPrefs.hasLogin() || codePage.isFinishing)
        // A refused code clears the boxes, starting with the first.
        assertEquals("", (codePage.findViewById<VerificationCodeView>(R.id.verify_code_view).getChildAt(0) as EditText).text.toString())
    }

    @Test
    fun aRejectedOrExpiredTokenClearsTheUserAndGivesAGuest() {
        for (expire in listOf(false, true)) {
            val user = signIn()
            val token = UserPrefs.sessionToken
            // One round expires the session, with an expiry of 0; the other drops it from the
            // server.
            if (expire) server.sessions[token] = StubServer.Session(user.userId, 0) else server.sessions.remove(token)
            home()
            waitFor { UserPrefs.sessionToken.let { it.isNotEmpty() && it != token } }
            assertFalse(UserPrefs.hasLogin())
            assertNotEquals(user.userId, UserPrefs.getUser()?.userId)
            assertTrue(guestOf(UserPrefs.sessionToken))
            // Destroys this round's screens and forgets them, so the next round starts without
            // them and tearDown doesn't repeat this.
            opened.forEach { it.pause().stop().destroy() }
            opened.clear()
        }
    }
}
