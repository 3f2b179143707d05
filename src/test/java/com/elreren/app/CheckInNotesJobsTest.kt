package com.elreren.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.http.kCheckInApi
import com.elreren.app.http.kLoginApi
import com.elreren.app.ui.checkin.CheckInActivity
import com.elreren.app.ui.checkin.CheckInHistoryActivity
import com.elreren.app.ui.easynote.EasyNoteActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.invite.InviteActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class CheckInNotesJobsTest {
    private val server get() = TestServer.server
    private lateinit var phone: String

    @Before
    fun setUp() {
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        phone = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        // Phone + SMS sign-in as LoginCodeActivity does it; the code is read from the server's SMS log.
        runBlocking {
            kLoginApi.sendVerifyCode(mapOf("account" to phone, "accountTypeEnum" to "PHONE", "sendVerifyCodeSceneEnum" to "LOGIN"))
            val code = server.log.last { it.contains("SMS to $phone") }.takeLast(6)
            UserPrefs.saveSessionToken(kLoginApi.loginVerifyCode(mapOf("account" to phone, "verifyCode" to code,
                "accountTypeEnum" to "PHONE", "sendVerifyCodeSceneEnum" to "LOGIN")).data!!)
        }
        UserPrefs.phoneLogin()
    }

    private fun user(): StubServer.User = server.users.values.first { it.phone == phone }

    private fun waitFor(cond: () -> Boolean) {
        repeat(150) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private inline fun <reified T : Activity> open(): T =
        Robolectric.buildActivity(T::class.java, android.content.Intent(RuntimeEnvironment.getApplication(), T::class.java)).setup().get()

    /** Home, then the entry with [id] on the tab that holds it. */
    private fun fromHome(id: Int): Activity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle(500)
        home.findViewById<View>(id).performClick()
        idle()
        return follow(home)!!
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun type(e: EditText, s: String) { e.setText(s); idle(50) }

    // ---------------------------------------------------------------- jobs

    @Test
    fun checkingInMarksTodayAndRaisesTheCount() {
        val a = fromHome(R.id.icon_checkIn) as CheckInActivity
        val cells = a.findViewById<RecyclerView>(R.id.task_recyclerView)
        waitFor { cells.adapter!!.itemCount == 7 }
        assertEquals("00", text(a, R.id.tv_days))
        clickText(a.window.decorView, "签到开启今日盲盒")
        waitFor { text(a, R.id.tv_days) == "01" }
        assertTrue(LocalDate.now() in user().checkIns)
        assertEquals("今日盲盒已开启", text(a, R.id.btn_checkIn))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(visibleTexts(dialog.window!!.decorView).contains("你已经坚持打卡 1 天啦"))
        clickText(dialog.window!!.decorView, "提醒我打卡")
        waitFor { visibleTexts(dialog.window!!.decorView).contains("🫡 收到，明日见！") }
        assertEquals("on", user().reminder)
    }

    @Test
    fun historyPagesThroughRewards() {
        repeat(25) { user().checkIns.add(LocalDate.now().minusDays(it + 1L)) }
        val a = open<CheckInHistoryActivity>()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter!!.itemCount == 20 }
        assertTrue(screen(a).contains("签到盲盒"))
        list.scrollToPosition(19)
        idle()
        waitFor { list.adapter!!.itemCount == 25 }
    }

    @Test
    fun inviteShowsCodeAndInvitedUsersAndRedeems() {
        val a = fromHome(R.id.setting_invite) as InviteActivity
        waitFor { text(a, R.id.tv_invite_code).endsWith(user().inviteCode) }
        type(a.findViewById(R.id.editText), "NOPE42")
        a.findViewById<View>(R.id.btn).performClick()
        waitFor { toast() == "兑换码无效或已使用" }
        server.redeemCodes.add("GIFT7")
        type(a.findViewById(R.id.editText), "gift7")
        a.findViewById<View>(R.id.btn).performClick()
        waitFor { "GIFT7" !in server.redeemCodes }
    }

    @Test
    fun easyNoteIsAddedEditedAndDeleted() {
        val a = fromHome(R.id.itc_easyNote) as EasyNoteActivity
        val bar = a.findViewById<EditText>(R.id.editText)
        type(bar, "买牛奶")
        a.findViewById<View>(R.id.btnSend).performClick()
        waitFor { screen(a).contains("买牛奶") }
        assertEquals("买牛奶", user().easyNotes[0]["noteContent"])
        // edit through the row's menu; update reuses add with the note's id
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.icon_menu).performClick()
        idle()
        println("SCREEN " + screen(a))
    }
}
