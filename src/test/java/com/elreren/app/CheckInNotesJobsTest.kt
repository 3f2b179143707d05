/*
 * Robolectric tests for the check-in, invite, quick-note, hot-word and speaker screens, each
 * checked on screen and against the server's record of the signed-in user. setUp pauses frames,
 * clears preferences, and signs in by SMS with a fresh number, so every test starts as a new
 * signed-in user. Screens are launched from a bare host activity the way their callers start them
 * and then built; waits advance the main looper's clock while sleeping. Some tests prepare server
 * state directly through the app's API objects with runBlocking. The token held in UserPrefs
 * decides whose account those calls act on, which the invite test relies on when it switches
 * between two tokens.
 */
package com.elreren.app

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.kCheckInApi
import com.elreren.app.http.kLoginApi
import com.elreren.app.http.kPayApi
import com.elreren.app.ui.checkin.CheckInActivity
import com.elreren.app.ui.checkin.CheckInHistoryActivity
import com.elreren.app.ui.audio.asr.AsrHotWordManager
import com.elreren.app.ui.easynote.EasyNoteActivity
import com.elreren.app.ui.hotword.HotWordActivity
import com.elreren.app.ui.speaker.SpeakerListActivity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.stubserver.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp") // the check-in page doesn't scroll: its button is below a 470 dp screen
class CheckInNotesJobsTest {
    private val server get() = TestServer.server
    /**
     * The phone number the test signed in with; user() finds the server record by it.
     */
    private lateinit var phone: String

    @Before
    fun setUp() {
        TestServer.server
        // Frames run only as the clock is advanced, so the check-in box's endless bobbing can't hold the looper.
        ShadowChoreographer.setPaused(true)
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        // "139" plus eight digits gives 11 digits. A nanoTime ending in 123456789 gives
        // 13923456789, and padding keeps a small remainder such as 4567 at eight digits as
        // 00004567.
        phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        signInBySms(phone)
    }

    /**
     * Looked up again on each call, so it always reflects the server's current record.
     */
    private fun user(): StubServer.User = serverUser(phone)

    private fun waitFor(cond: () -> Boolean) {
        // Unlike a bare idle, each round also moves the clock 20 ms, which paused frames and
        // delayed work need. 600 rounds give about 12 seconds of both real and simulated time.
        repeat(600) { if (cond()) return; Thread.sleep(20); idle(20) }
        throw AssertionError("timed out")
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts a screen from a host the way its caller does, and builds it. */
    private fun reach(start: (Activity) -> Unit): Activity {
        // A plain Activity stands as the caller; follow is expected to return the screen it
        // started, and !! fails the test if none was.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return follow(host)!!.also { idle(50) } // a frame lays the screen out before a person taps it
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun type(e: EditText, s: String) { e.setText(s); idle(50) }
    private fun later() { Thread.sleep(550); idle(550) } // a person's pause, past the double-tap guard
    /**
     * Idles one frame first so the popup is shown before its content is read.
     */
    private fun popup() = idle(50).let { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView }
    private fun dialogWith(t: String): View {
        // Several dialogs may be shown at once, so this matches on the visible text and takes the
        // newest match.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && visibleTexts(it.window!!.decorView).contains(t) } }
        idle(50)
        return ShadowDialog.getShownDialogs().last { it.isShowing && visibleTexts(it.window!!.decorView).contains(t) }.window!!.decorView
    }

    // ---------------------------------------------------------------- jobs

    @Test
    fun checkingInMarksTodayAndRaisesTheCount() {
        val a = reach { CheckInActivity.open(it) }
        val cells = a.findViewById<RecyclerView>(R.id.task_recyclerView)
        // The check-in row holds seven day cells once loaded.
        waitFor { cells.adapter!!.itemCount == 7 }
        // The day count is shown with two digits and starts at 00 for a new user.
        assertEquals("00", text(a, R.id.tv_days))
        clickText(a.window.decorView, "签到开启今日盲盒")
        waitFor { text(a, R.id.tv_days) == "01" }
        assertTrue(LocalDate.now() in user().checkIns)
        assertEquals("今日盲盒已开启", text(a, R.id.btn_checkIn))
        val dialog = ShadowDialog.getLatestDialog().also { idle(50) }
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("你已经坚持打卡 1 天啦"))
        clickText(dialog.window!!.decorView, "提醒我打卡")
        waitFor { visibleTexts(dialog.window!!.decorView).contains("🫡 收到，明日见！") }
        // Accepting the reminder stores "on" in the user's record on the server.
        assertEquals("on", user().reminder)
    }

    @Test
    fun aSeventhDayInARowShowsItsRewardInHoursAndGrantsIt() {
        // Six past days in a row make today the seventh.
        repeat(6) { user().checkIns.add(LocalDate.now().minusDays(it + 1L)) }
        // Reads the VIP duration through the API with the current session.
        fun duration() = runBlocking { kPayApi.getUserVipRightsDetail(mapOf()).data!!.duration }
        val before = duration()
        val a = reach { CheckInActivity.open(it) }
        val cells = a.findViewById<RecyclerView>(R.id.task_recyclerView)
        waitFor { visibleTexts(cells).any { it.startsWith("+") } } // the cells are laid out
        // Only one cell carries a reward, and it is shown in hours.
        assertEquals(listOf("+1小时"), visibleTexts(cells).filter { it.startsWith("+") })
        clickText(a.window.decorView, "签到开启今日盲盒")
        waitFor { text(a, R.id.btn_checkIn) == "今日盲盒已开启" }
        // Checking in adds 10 minutes plus the one-hour reward: 600,000 + 3,600,000 = 4,200,000
        // ms.
        assertEquals(before + 10 * 60_000L + 3_600_000L, duration())
    }

    @Test
    fun historyPagesThroughRewards() {
        // 25 past check-ins; the first page shows 20, and scrolling loads the other 5.
        repeat(25) { user().checkIns.add(LocalDate.now().minusDays(it + 1L)) }
        val a = reach { it.startActivity(Intent(it, CheckInHistoryActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 20 && visibleTexts(list).contains("签到盲盒") }
        assertTrue(visibleTexts(list).contains("生效中"))
        list.scrollBy(0, 100_000)
        waitFor { list.adapter!!.itemCount == 25 }
    }

    @Test
    fun inviteShowsCodeAndInvitedUsersAndRedeems() {
        val mine = UserPrefs.sessionToken
        // A second account, obtained from its device code, redeems this user's invite code; the
        // token is then switched back.
        val friend = runBlocking { kLoginApi.easiest(mapOf("deviceCode" to "friend-$phone")).data!! }
        UserPrefs.saveSessionToken(friend)
        runBlocking { kPayApi.memberRedeem(mapOf("redemptionCode" to user().inviteCode)) }
        UserPrefs.saveSessionToken(mine)
        val a = reach { InviteActivity.open(it) }
        waitFor { text(a, R.id.tv_invite_code) == "你的专属邀请码:" + user().inviteCode }
        waitFor { text(a, R.id.depend_count) == "累计获得周会员 1 个" }
        // The one invited user is listed with a name starting with 用户.
        assertTrue(visibleTexts(a.findViewById(R.id.depend_grid)).single().startsWith("用户"))
        server.redeemCodes.add("GIFT7")
        // Typed in lower case, yet the server consumes GIFT7.
        type(a.findViewById(R.id.editText), "gift7")
        clickText(a.window.decorView, "兑换")
        waitFor { "GIFT7" !in server.redeemCodes }
    }

    private fun rows(list: RecyclerView) = visibleTexts(list)
    private fun menu(a: Activity, item: String) {
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Ten steps of 100 ms let the row's fade-in finish before its menu is tapped.
        repeat(10) { idle(100) } // the changed row fades in
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView, R.id.icon_menu)
        clickText(popup(), item)
    }

    @Test
    fun easyNoteIsAddedEditedAndDeleted() {
        val a = reach { PageRouter.startActivity(it, Intent(it, EasyNoteActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 1 } // the first load landed (empty row): a reload asked meanwhile would be dropped
        type(a.findViewById(R.id.editText), "买牛奶")
        clickText(a.findViewById(R.id.bottom_input_bar), "发送")
        waitFor { rows(list).contains("买牛奶") }
        // The server stores each note as a map, with the text under noteContent.
        assertEquals("买牛奶", user().easyNotes.single()["noteContent"])
        menu(a, "编辑")
        type(a.findViewById(R.id.edit_editText), "买酸奶")
        clickText(a.window.decorView, "修改")
        waitFor { rows(list).contains("买酸奶") }
        assertEquals("买酸奶", user().easyNotes.single()["noteContent"])
        menu(a, "删除")
        clickText(dialogWith("确定删除"), "确定删除")
        waitFor { user().easyNotes.isEmpty() && !rows(list).contains("买酸奶") }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    fun aSecondCheckInTheSameDayIsRefusedAsTheServerSays() {
        val a = reach { CheckInActivity.open(it) }
        waitFor { text(a, R.id.btn_checkIn) == "签到开启今日盲盒" }
        // Checks in through the API first, so the server already holds today's check-in when the
        // screen's button is tapped.
        runBlocking { kCheckInApi.checkIn() } // checked in meanwhile on another device
        clickText(a.window.decorView, "签到开启今日盲盒")
        waitFor { toast() == "今天已经签到过了" }
        assertEquals(1, user().checkIns.size)
        // After the refusal the screen's count stays at 00 and the server keeps a single check-in.
        assertEquals("00", text(a, R.id.tv_days))
    }

    /** The check-in screen as its own start opens it, kept as a controller so a test can pause and resume it. */
    private fun checkInScreen(): ActivityController<CheckInActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInActivity.open(host)
        // The started intent is built directly, keeping the controller that follow would not give
        // back.
        val c = Robolectric.buildActivity(CheckInActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        waitFor { text(c.get(), R.id.btn_checkIn) == "签到开启今日盲盒" }
        idle(50) // a frame to lay the new text out before a person taps it
        return c
    }

    @Test
    fun theReminderWaitsForNotificationsToBeAllowed() {
        val c = checkInScreen()
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // With notifications off, tapping the reminder opens the app's notification settings and
        // leaves the reminder off.
        shadowOf(nm).setNotificationsEnabled(false)
        idle(50)
        clickText(c.get().window.decorView, "签到开启今日盲盒")
        val dialog = dialogWith("提醒我打卡")
        clickText(dialog, "提醒我打卡")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(c.get()).nextStartedActivity.action)
        assertEquals("off", user().reminder)
        shadowOf(nm).setNotificationsEnabled(true)
        // Resuming after notifications were allowed completes the pending request.
        c.pause().resume()
        waitFor { user().reminder == "on" && visibleTexts(dialog).contains("🫡 收到，明日见！") }
    }

    @Test
    fun theReminderStaysOffWhenTheScreenResumesUnasked() {
        val c = checkInScreen()
        clickText(c.get().window.decorView, "签到开启今日盲盒")
        val dialog = dialogWith("提醒我打卡")
        // A resume without a pending request must not turn the reminder on.
        c.pause().resume()
        later()
        assertEquals("off", user().reminder)
        assertTrue(visibleTexts(dialog).contains("提醒我打卡"))
    }

    @Test
    fun redeemErrorsShowTheServersMessage() {
        val a = reach { InviteActivity.open(it) }
        waitFor { text(a, R.id.tv_invite_code).isNotEmpty() }
        type(a.findViewById(R.id.editText), "NOPE42")
        clickText(a.window.decorView, "兑换")
        waitFor { toast() == "兑换码无效或已使用" }
        later()
        // The user's own invite code is refused with its own message.
        type(a.findViewById(R.id.editText), user().inviteCode)
        clickText(a.window.decorView, "兑换")
        waitFor { toast() == "不能填写自己的邀请码" }
    }

    @Test
    fun aBlankNoteIsNotSentAndALongNoteExpands() {
        // A six-line note is long enough to be collapsed, with an expand link.
        user().easyNotes.add(mutableMapOf("id" to 1L, "addTime" to "2026-01-01 08:00:00", "noteContent" to "一\n二\n三\n四\n五\n六"))
        val a = reach { PageRouter.startActivity(it, Intent(it, EasyNoteActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(list).contains("展开") }
        idle(50)
        clickText(list, "展开")
        waitFor { rows(list).contains("收起") }
        // Spaces alone count as empty and are refused with a toast.
        type(a.findViewById(R.id.editText), "   ")
        clickText(a.findViewById(R.id.bottom_input_bar), "发送")
        assertEquals("请输入内容", toast())
        // Gives any request time to land before the server's note count is checked.
        idle()
        assertEquals(1, user().easyNotes.size)
    }

    // ---------------------------------------------------------------- hot words, speakers

    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
    /**
     * Maps each word to its switch state, 1 for on and 0 for off; converting through toString()
     * accepts any number type the server stores.
     */
    private fun words() = user().hotWords.associate { it["hotWords"] to it["isOpen"].toString().toLong() }

    @Test
    fun hotWordIsAddedSwitchedOffAndDeleted() {
        val a = reach { PageRouter.startActivity(it, Intent(it, HotWordActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        clickText(a.window.decorView, "添加常用词汇")
        val dialog = dialogWith("添加常用词汇")
        type(dialog.findViewById(R.id.dialog_input), "周报")
        clickText(dialog, "确定")
        waitFor { visibleTexts(list).contains("周报") }
        assertEquals(mapOf("周报" to 1L), words())
        // Switched-on words reach the recogniser as comma-separated word|11 entries.
        assertTrue("周报|11" in AsrHotWordManager.hotWordString.split(","))
        tap(row(list, 0), R.id.switch_view)
        waitFor { words()["周报"] == 0L }
        // A long press opens the popup that holds delete.
        longPress(row(list, 0))
        idle()
        clickText(popup(), "删除")
        clickText(dialogWith("确定删除该常用词汇吗？"), "确定删除")
        waitFor { user().hotWords.isEmpty() && !visibleTexts(list).contains("周报") }
        assertEquals("删除成功", toast())
    }

    @Test
    fun speakersPageAndOneIsDeletedAfterAsking() {
        runBlocking {
            val id = kAudioApi.recordingInit(mapOf("hjType" to "realTime", "entrance" to "machineRecorder")).data!!
            // 21 speakers: one page of 20 loads first, and scrolling fetches the 21st.
            kAudioApi.addSpeaker(mapOf("reqList" to (1..21).map { mapOf("recordingId" to id, "speakerId" to it, "userName" to "说话人$it") }))
        }
        val a = reach { PageRouter.startActivity(it, Intent(it, SpeakerListActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 20 && visibleTexts(list).contains("说话人1") }
        list.scrollBy(0, 100_000)
        waitFor { list.adapter!!.itemCount == 21 }
        // Row 0 has to be laid out again before findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(0)
        idle()
        tap(row(list, 0), R.id.icon_delete)
        clickText(dialogWith("删除已记录的说话人？"), "确定删除")
        waitFor { list.adapter!!.itemCount == 20 }
        // A page size of 50 reads every remaining speaker in one call.
        val left = runBlocking { kAudioApi.speakerList(mapOf("pageNum" to 1, "pageSize" to 50)).data!!.list!!.map { it.userName } }
        assertEquals(20, left.size)
        assertTrue("说话人1" !in left)
        tap(a.window.decorView, R.id.switch_ai)
        // Turning the AI switch off is saved to the user's config as "off".
        waitFor { user().config["spokesSwitch"] == "off" }
    }

    @Test
    fun aDuplicateHotWordIsRefusedAndAnOffWordStaysOutOfTheRecogniser() {
        // Seeds a word that is switched off, so it must not reach the recogniser's string.
        user().hotWords.add(mutableMapOf("id" to 1L, "hotWords" to "周报", "isOpen" to 0L))
        val a = reach { PageRouter.startActivity(it, Intent(it, HotWordActivity::class.java)) }
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { visibleTexts(list).contains("周报") }
        assertTrue("周报|11" !in AsrHotWordManager.hotWordString.split(","))
        clickText(a.window.decorView, "添加常用词汇")
        val dialog = dialogWith("添加常用词汇")
        type(dialog.findViewById(R.id.dialog_input), "周报")
        clickText(dialog, "确定")
        // The server refuses a word the user already has, and the screen shows its message.
        waitFor { toast() == "热词已存在" }
        assertEquals(1, user().hotWords.size)
    }

    @Test
    fun theAiSpeakerSwitchStartsFromTheUsersConfig() {
        user().config["spokesSwitch"] = "off"
        val a = reach { PageRouter.startActivity(it, Intent(it, SpeakerListActivity::class.java)) }
        val switch = a.findViewById<CompoundButton>(R.id.switch_ai)
        waitFor { !switch.isChecked }
        idle(500)
        assertEquals("off", user().config["spokesSwitch"]) // setting the start state sends nothing back
    }
}
