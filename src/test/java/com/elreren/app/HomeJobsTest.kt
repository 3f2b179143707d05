/*
 * Robolectric tests for the home screen, its home tab and record list, the search screen, the file
 * manager and the debug entry, all run against the shared test server. setUp clears preferences,
 * the local recording cache and the static recorder flags, then presets the privacy and guide
 * flags before any screen starts. signIn makes a fresh phone user whose records rec creates on the
 * server. Tests tap views and check the next started activity, the list's rows, the showing
 * dialogs or the server's records. launch keeps every controller in opened so that tearDown can
 * destroy them, and tearDown cancels pending app-scope work so no reply reaches the next test.
 */
package com.elreren.app

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elreren.app.http.kApiService
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.kLoginApi
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.data.AudioRecordTempCacheData
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.checkin.CheckInActivity
import com.elreren.app.ui.debug.DebugActivity
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.easynote.EasyNoteActivity
import com.elreren.app.ui.filemanager.FileManagerActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.home.HomeFragment
import com.elreren.app.ui.importv3.ImportV3Activity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.record.AudioHistoryFragment
import com.elreren.app.ui.record.AudioHistoryListAdapter
import com.elreren.app.ui.search.AudioSearchActivity
import com.elreren.app.ui.setting.QuickRecordActivity
import com.elreren.app.ui.setting.QuickRecordManager
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.TenConfigEntity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_INVITE_BNB
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.stubserver.StubServer
import com.google.android.material.appbar.AppBarLayout
import com.youth.banner.Banner
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The shared stub server, read fresh on each use.
     */
    private val server get() = TestServer.server
    /**
     * Set by signIn; user looks the account up by it, so signIn must run first.
     */
    private var phone = ""

    @Before
    fun setUp() {
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        // The cache, the speech config and the recording flags live in objects that outlive a
        // single test in the same process, so they are reset by hand.
        AudioRecordCacheManager.clear()
        AudioRecordConfig.tenConfigEntity = null
        AudioRecordManager.isServiceRecording = false
        AudioRecordManager.isServicePaused = false
        // Preset before any screen launches, so each test starts from the same privacy-agreed,
        // guide-seen state with the check-in popup flag off.
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        PreferenceUtils.putBoolean(com.elreren.app.utils.SP_GUIDE_CHECKIN_POP_SHOW, false)
    }

    /**
     * Controllers of every launched activity, in launch order.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /** Old screens would stay EventBus subscribers across tests: each test's are destroyed. */
    @After
    fun tearDown() {
        // Resets the version that aNewerServerVersionShowsTheUpdateDialog raises, so later
        // launches see no update.
        server.systemVersion = "1.4.3"
        // Destroys the newest screens first; runCatching skips controllers that can no longer move
        // through those states.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        App.instance.appCoroutineScope.coroutineContext.cancelChildren() // its replies would land in the next test
    }

    /**
     * The controller is recorded before setup, so a screen whose setup throws is still destroyed
     * in tearDown.
     */
    private fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).also { opened += it }.setup().get()

    private fun signIn() {
        // "138" plus the last eight digits of nanoTime, zero-padded, makes eleven digits; a
        // nanoTime of 1,234,567 gives "13801234567".
        phone = "138" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        signInBySms(phone)
    }

    private fun user(): StubServer.User = serverUser(phone)

    /**
     * Creates a server record with the given name and creation time and returns its id; the list
     * orders and groups by that time.
     */
    private fun rec(name: String, createdOn: String = "2026-03-02 10:00:00"): Int = runBlocking {
        kAudioApi.recordingInit(mapOf("hjType" to "realTime", "recordingName" to name, "originalCreatedOn" to createdOn)).data!!
    }

    private fun waitFor(cond: () -> Boolean) {
        // Up to 600 tries with 20 ms sleeps, about 12 s real. Each miss runs the main-looper work
        // that is already due without moving its clock.
        repeat(600) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    /**
     * Moves the main looper's virtual clock forward, 600 ms by default, running everything due in
     * that span.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun home(): HomeActivity = launch(HomeActivity::class.java).also { idle() }

    private fun homeTab(home: HomeActivity) = home.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** The "全部" record list on the home tab. */
    private fun list(home: HomeActivity): RecyclerView {
        val tab = homeTab(home)
        val pager = tab.requireView().findViewById<ViewPager>(R.id.viewPager)
        // FragmentPagerAdapter tags page 0 "android:switcher:<pager id>:0", which finds the "全部"
        // page's fragment.
        return tab.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:0")!!.requireView()
            .findViewById(R.id.recyclerView)
    }

    /**
     * Keeps only the recording rows, skipping any other items the adapter holds in its list.
     */
    private fun rows(rv: RecyclerView) = (rv.adapter as AudioHistoryListAdapter).listData.filterIsInstance<AudioDetailEntity>()

    /** The row of [name], scrolled to as a person does, which folds the app bar above the list. */
    private fun rowOf(rv: RecyclerView, name: String): View {
        // The index is -1 when no row has the name, and the final view-holder lookup then fails
        // with a null.
        val i = (rv.adapter as AudioHistoryListAdapter).listData.indexOfFirst { it is AudioDetailEntity && it.recordingName == name }
        // Collapsed without animation so the list has its full height before the scroll brings the
        // row into view.
        rv.rootView.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, false)
        rv.scrollToPosition(i); idle(50)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The showing dialog that offers [part], once it shows (Home may open dialogs of its own meanwhile). */
    private fun awaitDialog(part: String): View { waitFor { dialogWith(part) != null }; return dialogWith(part)!! }

    /**
     * Takes the next started intent out of the queue, so each launch is seen once; null when
     * nothing started.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    /** The showing dialog with a text that contains [part], or null. */
    private fun dialogWith(part: String) = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        .firstOrNull { d -> visibleTexts(d).any { part in it } }

    // ---------------------------------------------------------------- HomeActivity

    @Test
    fun bottomBarSwitchesTabs() {
        val home = home()
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // The "我的" tab is page 1, and choosing it also sets the invite guide flag.
        clickText(home.findViewById(R.id.bottom_navigation_bar), "我的")
        assertEquals(1, pager.currentItem)
        assertTrue(PreferenceUtils.getBoolean(SP_GUIDE_INVITE_BNB, false))
        clickText(home.findViewById(R.id.bottom_navigation_bar), "首页")
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aNewerServerVersionShowsTheUpdateDialog() {
        home()
        assertNull(dialogWith("发现新版本"))
        // Only the second launch sees the higher version, so the first must show no update dialog.
        server.systemVersion = "9.1.0"
        home()
        waitFor { dialogWith("发现新版本 V9.1.0") != null }
    }

    @Test
    fun launchRenewsASessionTokenNearItsEndAndFetchesTheSpeechConfig() {
        signIn()
        val token = UserPrefs.sessionToken
        // The session now ends one day (86,400,000 ms) from now.
        server.sessions[token] = StubServer.Session(user().userId, System.currentTimeMillis() + 86_400_000L)
        home()
        // Renewal must push the end more than twenty days past now.
        waitFor { server.sessions[token]!!.expires > System.currentTimeMillis() + 20 * 86_400_000L }
        // APP_ID is read from the server's speech config JSON, and Home must cache the same id.
        val appId = Regex("\"APP_ID\":(\\d+)").find(server.config["tenConfig"]!!)!!.groupValues[1].toInt()
        waitFor { AudioRecordConfig.tenConfigEntity?.appId == appId }
    }

    @Test
    fun cachedRecordingsAreOfferedForUploadAndUploaded() {
        signIn()
        val id = rec("未上传的录音")
        // 2048 bytes counting 0 to 255 over and over, so the upload has real content.
        val file = File.createTempFile("rec", ".aac").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        AudioRecordCacheManager.put(AudioRecordTempCacheData(userId = user().userId, id = id, filePath = file.path,
            recordingName = "未上传的录音", originalCreatedOn = "2026-03-02 10:00:00"))
        home()
        clickText(dialogWith("您有 1 段录音未上传")!!, "一键上传")
        // Done once the server holds the upload in "waitzx" and the local cache no longer has the
        // id.
        waitFor { server.rec.recs[id]!!.state == "waitzx" && AudioRecordCacheManager[id] == null }
    }

    @Test
    fun recordOnLaunchOpensTheRecorder() {
        signIn()
        QuickRecordManager.openQuickRecord()
        AudioRecordConfig.saveTenConfig(TenConfigEntity(1, "", "")) // the speech config an earlier launch cached
        val home = home()
        // With quick record on and a speech config cached, launching Home alone starts the
        // recorder in the machineRecorder mode.
        assertEquals(AudioRecordActivity::class.java.name, started(home))
        assertEquals(AudioRecordType.machineRecorder, AudioRecordDataManager.recordType)
    }

    @Test
    fun logoutOrAnInvalidTokenGivesAGuestAccountAgain() {
        UserPrefs.saveSessionToken("stale-token")
        // A stale token on an account marked as phone-logged-in must be replaced by a new guest
        // session.
        UserPrefs.phoneLogin()
        home()
        waitFor { UserPrefs.sessionToken.isNotEmpty() && UserPrefs.sessionToken != "stale-token" }
        assertFalse(UserPrefs.hasLogin())
        assertTrue(server.sessions.containsKey(UserPrefs.sessionToken))
        val guest = UserPrefs.sessionToken
        // After a logout event the guest session comes back for the same user id as before.
        UserPrefs.clear()
        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(EVENT_LOGOUT_SUCCESS))
        waitFor { UserPrefs.sessionToken.isNotEmpty() }
        assertEquals(server.sessions[guest]!!.userId, server.sessions[UserPrefs.sessionToken]!!.userId)
    }

    @Test
    fun anAdoptedRoastIsAnnouncedOnceWithItsMonthOfVip() {
        signIn()
        runBlocking { kApiService.roastAdd(mapOf("content" to "希望能导出字幕", "phone" to "", "picImage" to listOf<String>())) }
        server.roasts.last().passed = true // adopted: a person's decision, set by this test
        home()
        clickText(awaitDialog("会员奖励已到账"), "我知道了")
        // The reward sets the subscription to NORMAL ending thirty days from today, compared by
        // its first ten characters, yyyy-MM-dd.
        assertEquals("NORMAL" to java.time.LocalDate.now().plusDays(30).toString(), user().subscribeState to user().subscribeEndTime.take(10))
        home()
        repeat(50) { Thread.sleep(20); idle(20) } // the next launch's query is answered meanwhile
        // A second launch must not announce the same adopted roast again.
        assertNull(dialogWith("会员奖励已到账"))
    }

    // ---------------------------------------------------------------- HomeFragment

    @Test
    fun bannerOpensTheVipAndInvitePages() {
        signIn()
        val home = home()
        val banner = homeTab(home).requireView().findViewById<Banner<*, *>>(R.id.banner)
        waitFor { banner.realCount == 3 } // the forever-VIP query has rebuilt the banner
        // Stops auto-play so the pages stay where the test puts them.
        banner.stop()
        val pager = banner.viewPager2
        // Page 1 opens the VIP page and the page after it opens the invite page.
        pager.setCurrentItem(1, false); idle(50)
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        val rv = pager.getChildAt(0) as RecyclerView
        tap(rv.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
        assertEquals(VipActivity::class.java.name, started(home))
        pager.setCurrentItem(pager.currentItem + 1, false); idle(50)
        tap(rv.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView)
        assertEquals(InviteActivity::class.java.name, started(home))
    }

    @Test
    fun recordEntriesOpenTheRecorderInTheirMode() {
        signIn()
        val home = home()
        // The entries are tapped only once the speech config has arrived.
        waitFor { AudioRecordConfig.tenConfigEntity != null }
        tap(home.window.decorView, R.id.realtime_view)
        assertEquals(AudioRecordActivity::class.java.name, started(home))
        assertEquals(AudioRecordType.realtime, AudioRecordDataManager.recordType)
        tap(home.window.decorView, R.id.toolview_classroom)
        assertEquals(AudioRecordActivity::class.java.name, started(home))
        assertEquals(AudioRecordType.classroomV2, AudioRecordDataManager.recordType)
    }

    @Test
    fun aBusyRecorderAsksFirstAndGuestsMustSignIn() {
        signIn()
        val home = home()
        waitFor { AudioRecordConfig.tenConfigEntity != null }
        // While a recording is running, the realtime entry asks first and starts nothing, yet the
        // centre button still opens the recorder.
        AudioRecordManager.isServiceRecording = true
        tap(home.window.decorView, R.id.realtime_view)
        assertTrue(dialogWith("使用该功能需要结束当前的录音") != null)
        assertNull(started(home))
        tap(home.window.decorView, R.id.bottom_bar_center)
        assertEquals(AudioRecordActivity::class.java.name, started(home))
        AudioRecordManager.isServiceRecording = false
        // With the user cleared, the same entry must no longer reach the recorder.
        UserPrefs.clear()
        idle()
        tap(home.window.decorView, R.id.realtime_view)
        assertTrue(started(home) != AudioRecordActivity::class.java.name)
    }

    @Test
    fun toolEntriesOpenTheirScreens() {
        signIn()
        val home = home()
        // Each entry is tapped in turn, and its screen must be the next one started.
        mapOf(R.id.import_view to ImportV3Activity::class, R.id.toolview_quick to QuickRecordActivity::class,
            R.id.itc_easyNote to EasyNoteActivity::class, R.id.icon_checkIn to CheckInActivity::class,
            R.id.icon_search to AudioSearchActivity::class).forEach { (id, cls) ->
            tap(home.window.decorView, id)
            assertEquals(cls.java.name, started(home))
        }
    }

    @Test
    fun theCollapsedBarKeepsItsTopRowWithTheSmallButtons() {
        signIn()
        val home = home()
        // Collapsed without animation; the small import button and search must still open their
        // screens.
        home.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, false)
        idle()
        tap(home.window.decorView, R.id.import_view_small)
        assertEquals(ImportV3Activity::class.java.name, started(home))
        tap(home.window.decorView, R.id.icon_search)
        assertEquals(AudioSearchActivity::class.java.name, started(home))
    }

    // ---------------------------------------------------------------- record list

    @Test
    fun recordListShowsPagesOf20WithDayHeaders() {
        signIn()
        // Twelve records on one day and ten on the day before, 22 in all, each a minute apart.
        repeat(12) { rec("周一录音$it", "2026-03-02 10:%02d:00".format(it)) }
        repeat(10) { rec("周日录音$it", "2026-03-01 09:%02d:00".format(it)) }
        val rv = list(home())
        waitFor { rows(rv).size == 20 }
        // The first page holds 20 rows, with day headers on row 0 and on row 12, where the date
        // changes.
        assertEquals(listOf(0, 12), rows(rv).withIndex().filter { it.value.showTime }.map { it.index })
        assertTrue(visibleTexts(rv).first().contains("03.02 周一"))
        // Scrolling far past the end loads the remaining two rows.
        rv.scrollBy(0, 100_000)
        waitFor { rows(rv).size == 22 }
    }

    @Test
    fun localUnfinishedRecordingsAreMergedIn() {
        signIn()
        rec("云端录音", "2026-03-01 09:00:00")
        // A cached local recording with a newer time than the cloud one is listed first.
        AudioRecordCacheManager.put(AudioRecordTempCacheData(userId = user().userId, id = 999_999, filePath = "/none",
            recordingName = "本地录音", originalCreatedOn = "2026-03-02 10:00:00"))
        val rv = list(home())
        waitFor { rows(rv).size == 2 }
        assertEquals(listOf("本地录音", "云端录音"), rows(rv).map { it.recordingName })
    }

    @Test
    fun aProcessingRecordingIsPolledEvery3Seconds() {
        signIn()
        val id = rec("转写中的录音")
        // A "process" record shows "转文字中" until a poll sees it finished.
        server.rec.recs[id]!!.state = "process"
        val rv = list(home())
        waitFor { visibleTexts(rv).contains("转文字中") }
        server.rec.recs[id]!!.state = "success"
        // Moves the clock 3.1 s, just past one three-second polling period.
        idle(3100)
        waitFor { rows(rv).firstOrNull()?.state == "success" }
        assertFalse(visibleTexts(rv).contains("转文字中"))
    }

    @Test
    fun aRefreshWhileARecordingIsProcessingKeepsOnePoll() {
        ValueAnimator.setDurationScale(0f) // the rows' spinner would move the clock on while the test waits for replies
        try {
            signIn()
            server.rec.recs[rec("转写中的录音")]!!.state = "process"
            val rv = list(home())
            waitFor { visibleTexts(rv).contains("转文字中") }
            val all = FragmentManager.findFragment<AudioHistoryFragment>(rv)
            val running = { all.lifecycleScope.coroutineContext.job.children.count() } // the upload listener and the pending reload
            // The refresh must leave the same number of child jobs, so it does not add a second
            // poll.
            val polling = running()
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH)) // empties the list and reloads it
            waitFor { rows(rv).isNotEmpty() }
            assertEquals(polling, running())
        } finally {
            ValueAnimator.setDurationScale(1f)
        }
    }

    @Test
    fun aLoggedOutUserSeesTheLoginRow() {
        // A guest session only, with no phone sign-in.
        UserPrefs.saveSessionToken(runBlocking { kLoginApi.easiest(mapOf("deviceCode" to "home-${System.nanoTime()}")).data!! })
        val rv = list(home())
        waitFor { visibleTexts(rv).firstOrNull() == "登录后查看云端录音" }
    }

    @Test
    fun renameFromTheLongPressMenu() {
        signIn()
        val id = rec("旧名字")
        val rv = list(home())
        waitFor { rows(rv).isNotEmpty() }
        longPress(rowOf(rv, "旧名字")); idle(50) // the menu shows once it is drawn
        clickText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "重命名")
        val dialog = awaitDialog("确定")
        dialog.findViewById<EditText>(R.id.dialog_input).setText("新名字")
        clickText(dialog, "确定")
        waitFor { server.rec.recs[id]!!.recordingName == "新名字" && visibleTexts(rv).contains("新名字") }
    }

    @Test
    fun aFailedRenameKeepsTheOldName() {
        signIn()
        val id = rec("旧名字")
        val rv = list(home())
        waitFor { rows(rv).isNotEmpty() }
        // Removing the record on the server makes the rename request fail.
        server.rec.recs.remove(id)
        longPress(rowOf(rv, "旧名字")); idle(50) // the menu shows once it is drawn
        clickText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "重命名")
        val dialog = awaitDialog("确定")
        dialog.findViewById<EditText>(R.id.dialog_input).setText("新名字")
        clickText(dialog, "确定")
        // Leaves time for the failing reply before checking that the row keeps its old name.
        idle(); Thread.sleep(300); idle()
        assertEquals(listOf("旧名字"), rows(rv).map { it.recordingName })
    }

    @Test
    fun deleteFromTheLongPressMenu() {
        signIn()
        val id = rec("要删除的")
        // A second, older record that must be the only row left.
        rec("留下的", "2026-03-01 10:00:00")
        val rv = list(home())
        waitFor { rows(rv).size == 2 }
        longPress(rowOf(rv, "要删除的")); idle(50) // the menu shows once it is drawn
        clickText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "删除")
        clickText(awaitDialog("确定删除"), "确定删除")
        waitFor { !server.rec.recs.containsKey(id) && rows(rv).map { it.recordingName } == listOf("留下的") }
    }

    @Test
    fun aRowOpensTheDetailScreen() {
        signIn()
        val id = rec("打开我")
        val home = home()
        val rv = list(home)
        waitFor { rows(rv).isNotEmpty() }
        tap(rowOf(rv, "打开我"))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AudioDetailV2Activity::class.java.name, next.component!!.className)
        // The detail screen receives the record id in the "id" extra.
        assertEquals(id, next.getIntExtra("id", -1))
    }

    // ---------------------------------------------------------------- search, file manager, debug

    @Test
    fun searchFindsARecordingByPartOfItsName() {
        signIn()
        rec("产品评审会议"); rec("午饭闲聊")
        val home = home()
        tap(home.window.decorView, R.id.icon_search)
        val search = follow(home) as AudioSearchActivity
        val edit = search.findViewById<EditText>(R.id.edit_search)
        edit.setText("评审")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { visibleTexts(search.window.decorView).contains("产品评审会议") }
        assertFalse(visibleTexts(search.window.decorView).contains("午饭闲聊"))
        // Lets the first search settle before the second one starts.
        idle(600)
        edit.setText("不存在的名字")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { visibleTexts(search.window.decorView).contains("没有找到相关录音") }
    }

    @Test
    fun fileManagerDeletesTheSelectedRecordings() {
        signIn()
        // Three records on different days, so their rows are spread across the list.
        val a = rec("甲"); val b = rec("乙", "2026-03-01 10:00:00"); val c = rec("丙", "2026-02-01 10:00:00")
        val debug = launch(DebugActivity::class.java)
        tap(debug.window.decorView, R.id.btn_file_manager)
        val fm = follow(debug) as FileManagerActivity
        waitFor { visibleTexts(fm.window.decorView).contains("丙") }
        // With nothing selected, delete shows no confirm dialog.
        clickText(fm.window.decorView, "删除")
        assertNull(dialogWith("删除后音频"))
        Thread.sleep(550) // the button takes one tap per 500 ms
        clickText(fm.window.decorView, "甲"); clickText(fm.window.decorView, "丙")
        clickText(fm.window.decorView, "删除")
        clickText(awaitDialog("删除"), "删除")
        // Only the selected "甲" and "丙" leave the server; "乙" stays.
        waitFor { !server.rec.recs.containsKey(a) && !server.rec.recs.containsKey(c) }
        assertTrue(server.rec.recs.containsKey(b))
        waitFor { visibleTexts(fm.window.decorView).let { "乙" in it && "甲" !in it } }
    }

    @Test
    fun fileManagerAsksNothingMoreOnceTheSelectedRecordingsAreDeleted() {
        signIn()
        val a = rec("甲"); rec("乙", "2026-03-01 10:00:00")
        val debug = launch(DebugActivity::class.java)
        tap(debug.window.decorView, R.id.btn_file_manager)
        val fm = follow(debug) as FileManagerActivity
        waitFor { visibleTexts(fm.window.decorView).contains("乙") }
        // Selecting one row and confirming deletes it; afterwards the selection is empty, so
        // delete asks nothing.
        clickText(fm.window.decorView, "甲")
        clickText(fm.window.decorView, "删除")
        clickText(awaitDialog("删除"), "删除")
        waitFor { !server.rec.recs.containsKey(a) && "甲" !in visibleTexts(fm.window.decorView) }
        Thread.sleep(550) // the button takes one tap per 500 ms
        clickText(fm.window.decorView, "删除")
        assertNull(dialogWith("删除后音频"))
    }

    @Test
    fun theDebugEntryIsInertOutsideQa() {
        signIn()
        val home = home()
        assertFalse(onMine(home, R.id.debug_view).isClickable) // nothing takes a tap
    }
}
