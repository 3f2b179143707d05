/*
 * Robolectric tests that drive the settings-side screens, widget, push and deep-link handlers
 * against the shared StubServer, then check both what the screens show and what the server
 * received. setUp resets preferences, the signed-in user, static launch flags and the deep-link
 * record, so no test inherits another's state. Activities made through build are remembered and
 * destroyed in tearDown, and the app's coroutine scope is emptied there too. Server replies arrive
 * off the main thread, so waitFor polls with real sleeps and looper idling. lastStarted drains the
 * application's queue of started activities, and started builds the newest of them, as the system
 * would.
 */
package com.elreren.app

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.deeplink.DeepLinkHandlerActivity
import com.elreren.app.push.PushHandlerActivity
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.login.LoginPhoneActivity
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.login.SendVerifyCodeSceneEnum
import com.elreren.app.ui.setting.AboutUsActivity
import com.elreren.app.ui.setting.AudioSettingActivity
import com.elreren.app.ui.setting.ContactActivity
import com.elreren.app.ui.setting.HearImpairedActivity
import com.elreren.app.ui.setting.QuickRecordActivity
import com.elreren.app.ui.setting.RoastActivity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.app.widgets.RecordWidgetProvider
import com.elreren.app.widgets.WidgetHandleActivity
import com.tendcloud.tenddata.TalkingDataSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import kotlinx.coroutines.cancelChildren
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Catches what the app hands to the analytics stand-in, so a test can see that a deep link was reported. */
@Implements(TalkingDataSDK::class)
class ShadowTalkingData {
    /**
     * Robolectric runs this instead of the SDK method, so the URL is only recorded and no
     * analytics call is made.
     */
    @Implementation
    fun onReceiveDeepLink(url: String) { deepLinks.add(url) }

    /**
     * Static, so it outlives each test; SettingsJobsTest.setUp clears it, which lets
     * deepLinkIsReportedAndCloses expect exactly one entry.
     */
    companion object { val deepLinks = mutableListOf<String>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTalkingData::class])
class SettingsJobsTest {
    /**
     * A getter rather than a stored value: every read goes through TestServer's lazy instance, so
     * all test classes share one running server.
     */
    private val server get() = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading the server forces its lazy start, which also sets the baseUrl property before
        // any screen or ViewModel makes a request.
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        // The baseline version, which the tests expect to read as "no newer version";
        // aboutShowsTheVersionDialog raises it to 1.5.0 for its own run.
        server.systemVersion = "1.4.3"
        // These globals are set by push, widget and launch code during a test; PUSH_EXTRAS must
        // start null for pushOnColdStartIsHandedToHome to prove that the handler filled it.
        PUSH_EXTRAS = null
        WIDGET_RECORD_HANDLE = false
        // launchToHome waits for this to become non-null again, so it must be cleared here, or the
        // wait would pass before the launch loads its config.
        AudioRecordConfig.tenConfigEntity = null
        // A starting type that no test expects, so the asserts of machineRecorder and
        // quickRecorder show that the app changed it.
        AudioRecordDataManager.recordType = AudioRecordType.multi
        ShadowTalkingData.deepLinks.clear()
        // With privacy agreed and the guide marked as shown, StartActivity skips its dialog and
        // guide and goes on to Home.
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
    }

    /**
     * Controllers in build order; tearDown walks them backwards.
     */
    private val built = mutableListOf<ActivityController<*>>()

    /** Builds [cls] as the system would and keeps it, so that @After can destroy it (Home stays on the static EventBus otherwise). */
    private fun <T : Activity> build(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { built.add(it) }.setup().get()

    @After
    fun tearDown() {
        // Newest first, and each destroy is wrapped in runCatching, so one that throws still lets
        // the rest be destroyed.
        built.reversed().forEach { runCatching { it.destroy() } }
        App.instance.appCoroutineScope.coroutineContext.cancelChildren() // its replies would land in the next test
    }

    /**
     * Copies the server's log into an array before filtering, so callers work on a fixed list.
     */
    private fun log() = server.log.toTypedArray().toList()

    private fun waitFor(cond: () -> Boolean) {
        // At most 500 rounds of a 20 ms sleep, about 10 s. The condition is checked before
        // sleeping, so a condition that already holds costs no wait, and idling the main looper
        // runs the callbacks the replies posted.
        repeat(500) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every post that falls due, so
     * delayed actions happen without real waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Signs in by phone + SMS code as LoginCodeActivity does; [vip] marks the account paid on the server. */
    private fun signIn(vip: Boolean = false) {
        val vm = LoginUserViewModel()
        // A new random account on each call, e.g. 139 + 45678901 = 13945678901, so a test never
        // picks up a user left by an earlier one.
        val phone = "139" + (10_000_000..99_999_999).random()
        vm.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) {}
        waitFor { log().any { it.contains("SMS to $phone") } }
        // The code is the last space-separated word of the newest SMS line for this phone;
        // signInBySms takes the last six characters instead.
        val code = log().last { it.contains("SMS to $phone") }.substringAfterLast(' ')
        var token = ""
        // The second callback argument is the session token; an empty token means no answer has
        // arrived yet, which is what the wait below relies on.
        vm.loginVerifyCode(phone, code) { _, t -> token = t }
        waitFor { token.isNotEmpty() }
        UserPrefs.saveSessionToken(token)
        UserPrefs.phoneLogin()
        // The server record is changed before getLoginUser runs, so the user fetched next already
        // carries the subscription; its end is 30 days from now, in the server's date format.
        if (vip) serverUser(phone).apply {
            subscribeState = "NORMAL"
            subscribeEndTime = LocalDateTime.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        }
        var saved = false
        // Waits until the user fetch reports success, so the signed-in state is complete before a
        // screen reads it.
        vm.getLoginUser { ok, _ -> saved = ok }
        waitFor { saved }
    }

    private fun home(): HomeActivity = build(HomeActivity::class.java)

    /** The activity started last (from any screen), built the way the system would. */
    private fun lastStarted(): Intent? {
        // Each nextStartedActivity call removes one intent from the queue; the loop keeps the last
        // non-null one and returns it, or null if nothing was started. The queue is left empty, so
        // a later call sees only newer starts.
        var last: Intent? = null
        while (true) last = shadowOf(app).nextStartedActivity ?: return last
    }

    private fun lastStartedClass() = lastStarted()?.component?.className

    private fun started(): Activity {
        // Throws if nothing was started; the activity is built with its own intent and registered
        // for teardown.
        val intent = lastStarted()!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return build(cls, intent)
    }

    private fun tap(a: Activity, id: Int) = tap(a.window.decorView, id)

    /**
     * Home, then the Mine tab, then a tap on the row, then the screen that row started.
     */
    private fun fromMine(id: Int): Activity { tap(onMine(home(), id)); return started() }

    private fun pickImage(a: Activity, trigger: Int) {
        // Granted first, so the tap goes straight to the picker and no permission prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        tap(a, trigger)
        // The screen must ask for content with startActivityForResult; the assert checks the
        // picker action it used.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val img = File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Delivers the file URI as the picker's OK result, as if a person had chosen the temp
        // file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(img)))
    }

    /**
     * Texts of the newest dialog only; throws if no dialog was ever made.
     */
    private fun dialogTexts() = visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    // ---- jobs ----

    @Test
    fun roastIsSubmittedWithAnImage() {
        signIn()
        val roast = fromMine(R.id.setting_repo) as RoastActivity
        pickImage(roast, R.id.iv_add_img)
        // One item in the image list shows that the picked file was taken in.
        waitFor { roast.findViewById<RecyclerView>(R.id.rv_imgs).adapter!!.itemCount == 1 }
        roast.findViewById<EditText>(R.id.edit_content).setText("转写很准，希望加快上传")
        roast.findViewById<EditText>(R.id.edit_phone).setText("13800000000")
        tap(roast, R.id.button_submit)
        // Matching on the content singles out this test's feedback among any that earlier tests
        // left on the shared server.
        waitFor { server.roasts.any { it.content == "转写很准，希望加快上传" } }
        val sent = server.roasts.last()
        assertEquals("13800000000", sent.phone)
        // The request body must carry exactly one picture, the one picked above.
        assertEquals(1, (sent.picImage as List<*>).size)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("提交成功") }
    }

    @Test
    fun certificationIsSubmittedOnceThenShownAsWaiting() {
        signIn()
        val settings = fromMine(R.id.setting_set)
        tap(settings, R.id.setting_hear_impaired)
        val page = started() as HearImpairedActivity
        pickImage(page, R.id.iv_upload)
        // The change control appears once the upload has been taken in; submitting before that
        // would give the missing-photo toast that formsSendNothingWithoutTheirRequiredContent
        // expects.
        waitFor { page.findViewById<View>(R.id.itc_change).visibility == View.VISIBLE }
        tap(page, R.id.button_submit)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        val submit = page.findViewById<TextView>(R.id.button_submit)
        // The button text switches to the pending state once the server has accepted the
        // submission.
        waitFor { submit.text == "审核中" }
        tap(page, R.id.button_submit)
        // A second tap and 600 ms of looper time, then exactly one certification line in the log
        // shows that the pending button sent nothing more.
        idle(600)
        assertEquals(1, log().count { it.contains("certification submitted") && it.contains("disability") })
        // A newly built screen shows the pending state too, so that state comes from the server
        // and not only from the first screen.
        val again = build(HearImpairedActivity::class.java)
        waitFor { again.findViewById<TextView>(R.id.button_submit).text == "审核中" }
    }

    @Test
    fun contactShowsTheServersQrCode() {
        signIn()
        val contact = fromMine(R.id.setting_contact) as ContactActivity
        waitFor { contact.findViewById<ImageView>(R.id.contact_qrcode).drawable != null }
    }

    @Test
    fun contactQrCodeIsSavedToTheGalleryOnLongPress() {
        signIn()
        val contact = fromMine(R.id.setting_contact) as ContactActivity
        val qr = contact.findViewById<ImageView>(R.id.contact_qrcode)
        // longPress refuses a view of 0 px, so the image must be both loaded and laid out before
        // it is pressed.
        waitFor { qr.drawable != null && qr.height > 0 }
        // Granted up front, so saving goes ahead without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        longPress(qr)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "保存")
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
    }

    @Test
    fun aboutShowsTheVersionDialogWhenTheServerHasANewerVersion() {
        // Set before the screen is built, so its version check on opening already sees a newer
        // server version.
        server.systemVersion = "1.5.0"
        val about = fromMine(R.id.setting_about) as AboutUsActivity
        val tip = about.findViewById<TextView>(R.id.tv_version_tip)
        waitFor { tip.text == "有新版本" }
        // Robolectric keeps every dialog shown during the test, so counting before and after
        // isolates the one dialog this tap opens.
        val before = ShadowDialog.getShownDialogs().count { it is AppVersionDialog }
        tap(about, R.id.setting_version)
        assertEquals(before + 1, ShadowDialog.getShownDialogs().count { it is AppVersionDialog })
        assertTrue(dialogTexts().contains("发现新版本 V1.5.0"))
    }

    /** Launch as from the launcher: Start → Home, whose launch actions run 250 ms later. */
    private fun launchToHome(start: Activity = build(StartActivity::class.java)): HomeActivity {
        idle(800)
        val home = started() as HomeActivity
        waitFor { AudioRecordConfig.tenConfigEntity != null }
        idle(300)
        return home
    }

    @Test
    fun quickRecordSwitchMakesTheNextLaunchRecord() {
        signIn()
        val quick = fromMine(R.id.setting_quick) as QuickRecordActivity
        // The switch stores the choice that the next launch reads; the toast is checked once 1000
        // ms of looper time have passed.
        tap(quick, R.id.switch_launch)
        idle(1000)
        assertEquals("下次打开APP就能自动开启录音", ShadowToast.getTextOfLatestToast())
        launchToHome()
        // On the following launch Home goes on to the recording screen, with the machine recorder
        // type.
        assertEquals(AudioRecordActivity::class.java.name, lastStartedClass())
        assertEquals(AudioRecordType.machineRecorder, AudioRecordDataManager.recordType)
    }

    @Test
    fun widgetClickOnColdStartEndsOnTheRecordingScreenAfterHome() {
        signIn()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(RecordWidgetProvider::class.java, R.layout.widget_record_layout)
        // A plain activity shows the widget's real RemoteViews, so the tap goes through the
        // widget's own click intent.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup() // the home screen, showing the widget
        launcher.get().setContentView(widgets.getViewFor(id))
        idle(50)
        tap(launcher.get(), R.id.widget_root)
        // The launcher is not in built, so it is destroyed here.
        launcher.destroy()
        val handler = started() as WidgetHandleActivity
        // The handler closes straight away; the activity it started is passed to launchToHome as
        // the first screen of the launch.
        assertTrue(handler.isFinishing)
        launchToHome(started())
        assertEquals(AudioRecordActivity::class.java.name, lastStartedClass())
        // A widget tap selects the quick recorder, not the machine recorder that the launch switch
        // selects.
        assertEquals(AudioRecordType.quickRecorder, AudioRecordDataManager.recordType)
    }

    /**
     * The payload is handed over as JSON in the pushData extra.
     */
    private fun push(json: String): PushHandlerActivity =
        build(PushHandlerActivity::class.java, Intent(app, PushHandlerActivity::class.java).putExtra("pushData", json))

    @Test
    fun pushTapWithSettingsPageOpensTheSettings() {
        // Home already exists, so the push is handled as a warm start, without the launch flow.
        home()
        val handler = push("""{"page":"settings_page"}""")
        idle(250)
        assertEquals(AudioSettingActivity::class.java.name, lastStartedClass())
        assertTrue(handler.isFinishing)
    }

    @Test
    fun deepLinkIsReportedAndCloses() {
        val link = Uri.parse("elreren://open?clickId=77&xhsNoteId=n1")
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolved through the manifest's intent filters, so the test also shows that the scheme
        // is registered for this handler.
        val resolved = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(DeepLinkHandlerActivity::class.java.name, resolved)
        val handler = build(DeepLinkHandlerActivity::class.java, view)
        // The exact URL, and only it, reached the analytics SDK.
        assertEquals(listOf(link.toString()), ShadowTalkingData.deepLinks)
        assertTrue(handler.isFinishing)
        assertEquals(StartActivity::class.java.name, lastStartedClass())
    }

    // ---- rules and error paths ----

    @Test
    fun autoTranscriptionSwitchShowsOnlyToSignedInVipUsers() {
        // A fresh screen on each call, so each check sees the sign-in state in force at that
        // moment.
        fun zxShown() = build(AudioSettingActivity::class.java)
            .findViewById<View>(R.id.setting_zx).visibility == View.VISIBLE
        assertFalse(zxShown())
        signIn()
        assertFalse(zxShown())
        // Signs out before the paid account signs in, so the last check reflects only the VIP
        // user.
        UserPrefs.clear()
        signIn(vip = true)
        assertTrue(zxShown())
    }

    @Test
    fun signedOutTapsOnGatedRowsLeadToLoginInstead() {
        // No signIn: both gated entries below must send the person to the phone login screen
        // instead.
        val settings = fromMine(R.id.setting_set)
        tap(settings, R.id.setting_hear_impaired)
        idle(500)
        assertEquals(LoginPhoneActivity::class.java.name, lastStartedClass())
        push("""{"page":"diss_page"}""")
        idle(500)
        assertEquals(LoginPhoneActivity::class.java.name, lastStartedClass())
    }

    @Test
    fun formsSendNothingWithoutTheirRequiredContent() {
        signIn()
        // Counts taken first, so the checks below compare against what earlier tests left on the
        // shared server.
        val roasts = server.roasts.size
        val certs = log().count { it.contains("certification submitted") }
        val roast = build(RoastActivity::class.java)
        tap(roast, R.id.button_submit)
        assertEquals("请输入吐槽内容", ShadowToast.getTextOfLatestToast())
        val hear = build(HearImpairedActivity::class.java)
        tap(hear, R.id.button_submit)
        assertEquals("请先上传证件照片", ShadowToast.getTextOfLatestToast())
        // Time for any request that was sent to arrive, so unchanged counts show that nothing was
        // submitted.
        idle(600)
        assertEquals(roasts, server.roasts.size)
        assertEquals(certs, log().count { it.contains("certification submitted") })
    }

    @Test
    fun aboutWithoutNewerVersionSaysItIsCurrent() {
        // Uses setUp's baseline version, which should read as current.
        val about = build(AboutUsActivity::class.java)
        waitFor { about.findViewById<TextView>(R.id.tv_version_tip).text == "当前已是最新版本" }
        tap(about, R.id.setting_version)
        assertEquals("当前已是最新版本~", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it is AppVersionDialog })
    }

    @Test
    fun pushOfATransferOpensTheRecordingDetail() {
        home()
        push("""{"type":"transfer","recordingId":"42"}""")
        idle(250)
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(AudioDetailV2Activity::class.java.name, detail.component!!.className)
        // The push carries the id as the string "42", and the detail screen must receive it as the
        // Int 42 under some extra key.
        assertTrue(detail.extras!!.keySet().any { detail.extras!!.get(it) == 42 })
    }

    @Test
    fun pushOnColdStartIsHandedToHome() {
        // No Home exists, so the handler cannot pass the push on; it stores the payload in
        // PUSH_EXTRAS and starts the launch.
        val handler = push("""{"page":"settings_page"}""")
        assertTrue(handler.isFinishing)
        assertEquals(mapOf("page" to "settings_page"), PUSH_EXTRAS)
        val start = started()
        // Start hands over to Home within 800 ms; Home then opens the settings page from
        // PUSH_EXTRAS within 300 ms.
        idle(800)
        started()
        idle(300)
        assertEquals(AudioSettingActivity::class.java.name, lastStartedClass())
        assertTrue(start.isFinishing)
    }

    @Test
    fun widgetOnWarmStartRecordsAndCloses() {
        signIn()
        home()
        waitFor { AudioRecordConfig.tenConfigEntity != null }
        // Drains what Home started while loading, so the check below sees only what the widget
        // handler started.
        lastStartedClass()
        val handler = build(WidgetHandleActivity::class.java)
        idle(300)
        assertEquals(AudioRecordActivity::class.java.name, lastStartedClass())
        assertEquals(AudioRecordType.quickRecorder, AudioRecordDataManager.recordType)
        assertTrue(handler.isFinishing)
    }

    @Test
    fun addingTheWidgetAsksForAManualAddUnlessOneIsPlaced() {
        // A fresh screen for each tap, so the second check shows the state after the widget was
        // placed.
        tap(build(QuickRecordActivity::class.java), R.id.fl_widget)
        assertEquals("请在桌面手动添加小组件", ShadowToast.getTextOfLatestToast())
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(RecordWidgetProvider::class.java, R.layout.widget_record_layout)
        tap(build(QuickRecordActivity::class.java), R.id.fl_widget)
        assertEquals("桌面已存在该小组件", ShadowToast.getTextOfLatestToast())
    }
}
