/*
 * Robolectric tests of the VIP and time-package screens, from loading plans to placing orders,
 * answering payments, signing and cancelling Alipay agreements, and paging through order
 * histories, all against the shared StubServer. No payment is ever completed by the app here: a
 * test marks an order or agreement as paid or signed on the server itself, and payment apps are
 * only registered as installed packages. WeChat's outcome reaches the app through weChatAnswers,
 * which builds WXPayEntryActivity as the OpenSDK would. Home screens built by a test are kept in
 * opened and torn down after it, together with the app's pending coroutines.
 */
package com.elreren.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elreren.app.http.kLoginApi
import com.elreren.app.http.kPayApi
import com.elreren.app.ui.guide.GuideActivity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.timespace.TimeSpaceBuyActivity
import com.elreren.app.ui.timespace.TimeSpaceOrderActivity
import com.elreren.app.ui.timespace.TimeSpaceType
import com.elreren.app.ui.vip.GuideVipActivity
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.ui.vip.VipSuccessDialog
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.ui.vip.forever.VipForeverTipDialog
import com.elreren.app.ui.vip.vipmananger.AliRenewalManagerActivity
import com.elreren.app.ui.vip.vipmananger.VipManagerActivity
import com.elreren.app.ui.vip.vipmananger.VipManagerFragment
import com.elreren.app.ui.vip.vipmananger.VipManagerType
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_CHECKIN_POP_SHOW
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.TCToolbar
import com.elreren.app.view.recyclerview.TCRecyclerViewAdapter
import com.elreren.app.wxapi.WXPayEntryActivity
import com.elreren.stubserver.StubServer
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    private val server get() = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by signIn and read by user(), so each test looks up its own account on the server.
     */
    private var phone = ""

    @Before
    fun setUp() {
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        // Flags stored before each test, so every launch starts from the same preference state.
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        PreferenceUtils.putBoolean(SP_GUIDE_CHECKIN_POP_SHOW, false)
    }

    private val opened = ArrayList<ActivityController<*>>()

    /** Home screens would stay EventBus subscribers across tests and answer each other's sign-ins: each test's are destroyed. */
    @After
    fun tearDown() {
        // Static, and set to true by the guide test; resetting it keeps later guides from starting
        // with it already set.
        GuideActivity.isOpenVipPage = false
        // Moved through pause and stop before destroy, newest first; a failure in one does not
        // stop the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        App.instance.appCoroutineScope.coroutineContext.cancelChildren() // its replies would land in the next test
    }

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).also { opened += it }.setup().get()

    private fun signIn() {
        // The last eight digits of nanoTime, zero-padded: a remainder of 1234567 gives
        // 13701234567, so each call normally signs in a new account.
        phone = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        signInBySms(phone)
    }

    private fun user(): StubServer.User = serverUser(phone)

    /** Orders placed by this test's own code and marked paid by it (the only way anything is paid). */
    private fun paidByTest(productId: String, n: Int = 1, createdOn: String? = null) = runBlocking {
        repeat(n) {
            val no = kPayApi.payOrder(mapOf("productId" to productId, "payType" to "AliPay", "source" to "person")).data!!.orderNo
            server.orders[no]!!.apply { createdOn?.let { this.createdOn = it }; payStatus = "paySuccess" }
        }
    }

    private fun waitFor(cond: () -> Boolean) {
        // Up to 600 rounds of 20 ms, about 12 s.
        repeat(600) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Registers the package as installed, so the app offers and starts that payment method.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; signatures = arrayOf(Signature("0badc0de")) })
    private fun root(a: Activity) = a.window.decorView
    private fun texts(a: Activity) = visibleTexts(root(a))
    /**
     * The newest dialog still showing; throws if none is.
     */
    private fun dialog(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Opens a screen with its own open(...) from the screen that calls it. */
    private fun <T : Activity> open(start: (Activity) -> Unit): T {
        // A bare host activity calls the screen's own open(...), so the test also covers the
        // intent that open builds.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Builds the started screen, then gives its loading 600 ms of looper time.
        @Suppress("UNCHECKED_CAST") return (follow(host) as T).also { idle() }
    }

    /**
     * The monthly plan's text shows that the plan list has arrived from the server.
     */
    private fun vipPage(): VipActivity = open<VipActivity> { VipActivity.open(it, "我的页面-会员权益") }
        .also { v -> waitFor { texts(v).contains("连续订阅月会员") } }

    /** WeChat hands the payment's outcome back to the app's WXPayEntryActivity (as the OpenSDK does). */
    private fun weChatAnswers(errCode: Int) {
        // The payment result goes into the extras in the OpenSDK's bundle format, together with
        // the sender extras the SDK checks before it accepts a response.
        val extras = Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
        val intent = Intent(app, WXPayEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 0, "com.tencent.mm"))
        // Building the entry activity makes it handle the response; idling then runs what it
        // posted.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
    }

    /** Picks the monthly plan, its one-off variant and the given way to pay; answers the new order. */
    private fun buyMonth(vip: VipActivity, payWith: String): StubServer.Order {
        // Counted first, so the wait below can tell when this purchase's order has arrived.
        val before = server.orders.size
        clickText(root(vip), "连续订阅月会员")
        // The one-off link under the monthly plan opens the payment dialog for a single month.
        clickText(root(vip), "或者 ￥38 单独购买一月 >")
        val pay = dialog().window!!.decorView
        clickText(pay, payWith)
        clickText(pay, "立即支付")
        waitFor { server.orders.size > before }
        // Takes the last entry as the new order and checks that it is the monthly product.
        return server.orders.values.last().also { assertEquals("airecorder.vip.month", it.productId) }
    }

    @Test
    fun vipPageShowsTheServersPlansAndAlipayEndsUnpaid() {
        signIn()
        install("com.eg.android.AlipayGphone")
        val vip = vipPage()
        assertTrue(texts(vip).containsAll(listOf("连续订阅年会员", "￥88", "立即开通")))
        val order = buyMonth(vip, "支付宝支付")
        // The app shows the cancel toast, and the order stays unpaid on the server.
        waitFor { toast() == "取消支付" }
        assertEquals("AliPay", order.payType)
        assertEquals("waitPay", order.payStatus)
        assertFalse(ShadowDialog.getShownDialogs().any { it is VipSuccessDialog && it.isShowing })
        // Asked from the server through the app's API: the account has not become a subscriber.
        assertNotEquals("NORMAL", runBlocking { kLoginApi.getLoginUser().data!!.subscribeState })
    }

    @Test
    fun weChatPayEndsUnpaidWhenWeChatAnswersCancelled() {
        signIn()
        install("com.tencent.mm")
        val order = buyMonth(vipPage(), "微信支付")
        assertEquals("Wechat", order.payType)
        // -2 is the OpenSDK's user-cancel code.
        weChatAnswers(-2)
        waitFor { toast() == "取消支付" }
        assertEquals("waitPay", order.payStatus)
        assertNotEquals("NORMAL", user().subscribeState)
    }

    @Test
    fun anOrderThisTestMarksPaidShowsTheSuccessDialogAndMineShowsVip() {
        signIn()
        install("com.tencent.mm")
        val home = home().also { idle() }
        // The rights row shows only once Home has loaded the signed-in user, so the tap cannot
        // land early.
        waitFor { home.findViewById<View>(R.id.layoutVipRights)?.isShown == true }
        tap(onMine(home, R.id.layoutVipRights))
        val vip = follow(home) as VipActivity
        waitFor { texts(vip).contains("连续订阅月会员") }
        val order = buyMonth(vip, "微信支付")
        order.payStatus = "paySuccess" // paid: set by this test alone
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper() } // the app hands the order to WeChat
        // 0 is the OpenSDK's success code; the order is already paid on the server, so the app's
        // check should find it paid.
        weChatAnswers(0)
        waitFor { ShadowDialog.getShownDialogs().any { it is VipSuccessDialog && it.isShowing } }
        clickText(dialog().window!!.decorView, "我知道了")
        assertTrue(vip.isFinishing)
        // Home refreshes the user after the purchase and shows an expiry date on Mine.
        waitFor { texts(home).any { it.startsWith("有效期至") } }
    }

    @Test
    fun theGuideEndsOnTheGuideVipPageWhenTheServerSaysSo() {
        // This device's guest account already holds an order, marked paid by this test.
        UserPrefs.saveSessionToken(runBlocking { kLoginApi.easiest(mapOf("deviceCode" to DEVICE_ID)).data!! })
        paidByTest("airecorder.vip.week")
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The guide asks the server while it loads and sets this flag from the answer; the wait
        // covers that request.
        waitFor { GuideActivity.isOpenVipPage }
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 2
        endSlide(pager)
        clickText(pager, "立即体验")
        val page = follow(guide) as GuideVipActivity
        assertTrue(texts(page).containsAll(listOf("开启订阅", "跳过")))
        clickText(root(page), "跳过")
        // Skipping goes on to Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun vipManagerListsOrdersInEffectAndPagesThroughExpiredOnes() {
        signIn()
        // Orders from a past date count as expired, and 23 of them is more than one page: 20 rows,
        // then 3 more.
        paidByTest("airecorder.vip.week", 23, createdOn = "2020-01-01 10:00:00")
        paidByTest("airecorder.vip.month")
        val vip = vipPage()
        val manage = vip.findViewById<TCToolbar>(R.id.toolbar).rightButton
        waitFor { manage.isShown }
        tap(manage)
        val manager = follow(vip) as VipManagerActivity
        waitFor { texts(manager).contains("月会员") }
        clickText(root(manager), "已过期")
        // The second VipManagerFragment is taken as the expired tab, by the fragments' order.
        val expired = manager.supportFragmentManager.fragments.filterIsInstance<VipManagerFragment>()[1]
        val rv = expired.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val items = { (rv.adapter as TCRecyclerViewAdapter).listData.size }
        waitFor { items() == 20 }
        // Scrolling far past the end makes the list ask for its next page.
        rv.scrollBy(0, 100_000)
        waitFor { items() == 23 }
    }

    @Test
    fun autoRenewSigningEndsUnsignedAndCancellingRemovesTheAgreement() {
        signIn()
        install("com.eg.android.AlipayGphone")
        clickText(root(vipPage()), "立即开通") // the first plan, 连续订阅年会员, is an Alipay agreement
        waitFor { toast() == "取消签约" }
        val agreement = server.agreements.values.last()
        // Signing ends without a signed agreement, since no payment app answered it.
        assertNotEquals("NORMAL", agreement.signStatus)
        agreement.signStatus = "NORMAL" // signed in Alipay: set by this test alone
        val renewal = open<AliRenewalManagerActivity> { AliRenewalManagerActivity.open(it) }
        waitFor { texts(renewal).contains("连续订阅年会员") }
        clickText(root(renewal), "解约")
        clickText(dialog().window!!.decorView, "确认解约")
        // Confirming the cancel unsigns the agreement on the server, and the list then reads as
        // empty.
        waitFor { agreement.signStatus == "UNSIGN" }
        waitFor { texts(renewal).contains("暂无自动续费项目") }
    }

    @Test
    fun lifetimeTipShowsAtMostOnceADayAndThreeTimesInAll() {
        signIn()
        val prefs = app.getSharedPreferences("vip_forever_tip_popup_pref", 0)
        fun launchShowsTip(): Boolean {
            // Robolectric keeps shown dialogs, so clearing them here lets each launch be judged on
            // its own.
            ShadowDialog.reset()
            home()
            // Up to 60 rounds of 50 ms looper time and a 20 ms sleep for the tip to appear.
            repeat(60) { idle(50); if (ShadowDialog.getShownDialogs().any { it is VipForeverTipDialog }) return true; Thread.sleep(20) }
            return false
        }
        assertTrue(launchShowsTip())
        assertFalse(launchShowsTip()) // same day
        repeat(2) {
            // A stored past date lets the next launch count as a new day.
            prefs.edit().putString("last_popup_date", "2000-01-01").commit() // a later day
            assertTrue(launchShowsTip())
        }
        prefs.edit().putString("last_popup_date", "2000-01-01").commit()
        // A new day again, but the tip has already shown three times, so it stays hidden.
        assertFalse(launchShowsTip()) // three times in all
        assertEquals(3, prefs.getInt("popup_count", 0))
    }

    @Test
    fun theLifetimePlanIsOfferedOnTheVipPageAndItsSigningEndsUnsigned() {
        signIn()
        install("com.eg.android.AlipayGphone")
        val vip = vipPage()
        val plans = vip.findViewById<RecyclerView>(R.id.rv_members)
        // The lifetime plan is the last item; scrolling lays it out, so clickText finds it shown.
        plans.scrollToPosition(plans.adapter!!.itemCount - 1)
        idle()
        clickText(plans, "终身会员")
        // Picking the lifetime plan changes the expiry line to say it never expires.
        assertEquals("有效期至：永久有效（终身免续费）", vip.findViewById<TextView>(R.id.tv_expired_time).text.toString())
        clickText(root(vip), "立即开通")
        waitFor { toast() == "取消签约" }
        val agreement = server.agreements.values.last()
        // The lifetime plan is bought through an agreement too, and that agreement stays unsigned.
        assertEquals("airecorder.vip.forever", agreement.productId)
        assertNotEquals("NORMAL", agreement.signStatus)
        assertNotEquals("NORMAL", user().subscribeState)
    }

    @Test
    fun aTimePackageBoughtWithWeChatEndsUnpaidAndTheOrderHistoryPages() {
        signIn()
        install("com.tencent.mm")
        // 23 paid storage orders, so the history has a second page and a storage row.
        paidByTest("airecorder.space.10g", 23)
        val buy = open<TimeSpaceBuyActivity> { TimeSpaceBuyActivity.open(it, TimeSpaceType.TIME) }
        waitFor { texts(buy).contains("5小时转写时长") }
        val before = server.orders.size
        clickText(root(buy), "立即购买")
        waitFor { server.orders.size > before }
        val order = server.orders.values.last()
        // The time package is bought with WeChat, for the product shown.
        assertEquals("airecorder.time.300" to "Wechat", order.productId to order.payType)
        weChatAnswers(-2)
        // The time-package screen uses its own cancel wording, not the VIP page's.
        waitFor { toast() == "取消微信支付" }
        assertEquals("waitPay", order.payStatus)

        clickText(root(buy), "购买明细")
        val history = follow(buy) as TimeSpaceOrderActivity
        val rv = history.findViewById<RecyclerView>(R.id.recyclerView)
        val items = { (rv.adapter as TCRecyclerViewAdapter).listData.size }
        // 20 rows on the first page, then the remaining 3 after scrolling to the end.
        waitFor { items() == 20 }
        rv.scrollBy(0, 100_000)
        waitFor { items() == 23 }
        assertTrue(texts(history).contains("10GB存储空间"))
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    fun orderPagingIsNotStuckAfterAFailedRequest() {
        // An unknown session, so the first request fails.
        UserPrefs.saveSessionToken("no-such-session")
        val vm = VipViewModel()
        val answers = mutableListOf<Boolean>()
        vm.refreshOrderList(VipManagerType.EXPIRED) { ok, _ -> answers += ok }
        // The first refresh must answer false instead of hanging.
        waitFor { answers == listOf(false) }
        signIn()
        vm.refreshOrderList(VipManagerType.EXPIRED) { ok, _ -> answers += ok }
        // The same ViewModel loads again after a failure, so a failed request does not block later
        // paging.
        waitFor { answers == listOf(false, true) }
    }

    @Test
    fun aFailedFirstPageOfThePurchaseHistoryShowsNoRecordsInsteadOfLoadingForever() {
        UserPrefs.saveSessionToken("no-such-session")
        val history = open<TimeSpaceOrderActivity> { it.startActivity(Intent(it, TimeSpaceOrderActivity::class.java)) }
        // A failed first page shows the empty state instead of a loader that never ends.
        waitFor { texts(history).contains("暂无购买记录") }
    }

    @Test
    fun aSignedPlanCannotBeBoughtAgainAndOnlyActiveAgreementsAreListed() {
        signIn()
        install("com.eg.android.AlipayGphone")
        clickText(root(vipPage()), "立即开通")
        waitFor { toast() == "取消签约" }
        val agreement = server.agreements.values.last()
        // Marked signed on the server, so the next VIP page shows the plan as already held.
        agreement.signStatus = "NORMAL" // signed in Alipay: set by this test alone
        val vip = vipPage()
        waitFor { texts(vip).contains("您已经是连续包年会员") }
        // The buy button is disabled for a plan that is already signed.
        assertFalse(vip.findViewById<View>(R.id.btn_buy).isEnabled)

        // Once unsigned, the agreement no longer counts as active.
        agreement.signStatus = "UNSIGN" // ended (expired or cancelled in Alipay)
        val renewal = open<AliRenewalManagerActivity> { AliRenewalManagerActivity.open(it) }
        waitFor { texts(renewal).contains("暂无自动续费项目") }
        // Only agreements still in force are listed, so the unsigned one is absent.
        assertFalse(texts(renewal).contains("连续订阅年会员"))
    }
}
