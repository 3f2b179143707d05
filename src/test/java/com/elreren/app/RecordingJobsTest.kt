/*
 * Drives the recording flows end to end under Robolectric. It signs in through the app's own
 * LoginUserViewModel against TestServer, opens Home, and starts recordings from Home's centre
 * button or through RecordDispatcher. A fake microphone installed in setUp plays a sine tone while
 * toneLeft lasts, which the test thread sets with speak and the audio thread counts down. Results
 * are checked in the server's records, AudioRecordDataManager's state and the text on screen. home
 * is set by signInAndOpenHome (startRecording calls it when unset), and every controller goes into
 * screens so that tearDown can destroy them newest first after stopping any recording still
 * running.
 */
package com.elreren.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.elreren.app.ui.audio.AudioRecordActivity
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.internal.TencentCloudAsrWebSocketClient
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.home.RecordDispatcher
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.login.SendVerifyCodeSceneEnum
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class RecordingJobsTest {
    private val server get() = TestServer.server
    /**
     * Set only by signInAndOpenHome. Tests that need a second account call it again, which
     * replaces it.
     */
    private lateinit var home: HomeActivity
    /**
     * Every activity controller a test builds; tearDown destroys them in reverse order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Samples of tone still to come from the microphone; silence after them. */
    @Volatile private var toneLeft = 0

    @Before
    fun setUp() {
        // Touched first, so whatever setup it does happens before the sign-in talks to the server.
        TestServer.server
        // Both stores are cleared so that no session from an earlier test leaks in.
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted up front, so starting a recording meets no runtime prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A working (validated) internet connection, as on a phone that is online.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network both capabilities; a network with INTERNET but not VALIDATED
        // would not look online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The microphone: 16 kHz samples delivered at four times real speed, a tone while toneLeft lasts.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Phase counter that carries on across reads, so the tone stays continuous from one
            // buffer to the next.
            var n = 0
            override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
                // size samples at 16 kHz last size/16 ms, so sleeping size/64 ms runs four times
                // faster than real time. For example, 1600 samples (100 ms of audio) take 25 ms.
                Thread.sleep(size / 64L)
                // Amplitude 8000 at 0.2 rad per sample, about 509 Hz at 16 kHz. Once toneLeft
                // reaches 0, zeros are written and toneLeft keeps counting below zero.
                for (i in off until off + size) a[i] = if (toneLeft-- > 0) (8000 * sin(n++ * 0.2)).toInt().toShort() else 0
                return size
            }
        })
    }

    @After
    fun tearDown() {
        // Stops a recording or paused recording a test left behind before its screens are
        // destroyed.
        if (AudioRecordManager.isServiceRecording || AudioRecordManager.isServicePaused) AudioRecordManager.stop()
        // Screens left open would go on hearing the app's events in the next test.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Removes the fake microphone; the next setUp installs a fresh one.
        ShadowAudioRecord.clearSource()
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // 300 tries, each sleeping 20 ms of real time and moving the main looper 50 ms forward, so
        // about 6 s before the failure naming what.
        repeat(300) { if (cond()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        throw AssertionError("timed out: $what")
    }

    /** Phone + SMS sign-in through the app's own view model, then Home as the user sees it. */
    private fun signInAndOpenHome(vip: Boolean = false): HomeActivity {
        // Clears the user store so the login starts with no session.
        UserPrefs.clear()
        val vm = LoginUserViewModel()
        // 10,000,000 plus up to 89,999,998 always gives 8 digits, so the phone number has 11.
        val phone = "139" + (10000000 + (Math.random() * 89999999).toInt())
        vm.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) {}
        // server.log is appended by server threads, so it is read under its lock. The latest line
        // naming this phone carries the code.
        fun sms() = synchronized(server.log) { server.log.lastOrNull { it.contains("SMS to $phone") } }
        waitFor("sms") { sms() != null }
        // The code is the last six characters of that log line.
        val code = sms()!!.takeLast(6)
        // On success the token is saved and the phone login recorded, which is what hasLogin then
        // sees.
        vm.loginVerifyCode(phone, code) { ok, token -> if (ok) { UserPrefs.saveSessionToken(token); UserPrefs.phoneLogin() } }
        waitFor("login") { UserPrefs.hasLogin() }
        // VIP is granted by editing the server's user record before the user is fetched, so the
        // fetched profile already carries the subscription.
        if (vip) serverUser(phone).apply {
            subscribeState = "NORMAL"; subscribeEndTime = "2099-01-01 00:00:00"
        }
        vm.getLoginUser { _, _ -> }
        waitFor("user") { UserPrefs.getUser() != null }
        // Nulled so that the wait below passes only once the newly opened Home has loaded the
        // speech config again.
        AudioRecordConfig.tenConfigEntity = null
        // Registered in screens before setup so that tearDown destroys it.
        home = Robolectric.buildActivity(HomeActivity::class.java).also { screens += it }.setup().get()
        waitFor("speech config") { AudioRecordConfig.tenConfigEntity != null }
        return home
    }

    /** Starts a recording as Home's entries do and waits for its server id. */
    private fun startRecording(type: AudioRecordType? = null): AudioRecordActivity {
        if (!::home.isInitialized) signInAndOpenHome()
        // With no type, the centre button is tapped; otherwise the mode is started through
        // RecordDispatcher.
        if (type == null) tap(home.findViewById(R.id.bottom_bar_center))
        else RecordDispatcher(home, AudioRecordViewModel()).audioRecord(type)
        val rec = openRecording(home)
        // Ready only when the server id is assigned (no longer -1) and the service is actually
        // recording.
        waitFor("recording id") { AudioRecordDataManager.recordingId != -1 && AudioRecordManager.isServiceRecording }
        return rec
    }

    /** The next screen [from] opened (permission requests, which name no screen, are passed over). */
    private fun opened(from: Activity): Intent? {
        var next: Intent? = null
        // Pops started intents until it finds one that has a component, discarding permission
        // requests along the way. generateSequence ends at the first null.
        waitFor("a screen opened") { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component != null }?.also { next = it } != null }
        return next
    }

    private fun openRecording(from: Activity) =
        Robolectric.buildActivity(AudioRecordActivity::class.java, opened(from)).also { screens += it }.setup().get()

    /** Two seconds of real time with the main looper running along. */
    private fun settle() = repeat(100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * 16 samples per millisecond at 16 kHz, so speak(1200) queues 19,200 samples that the fake
     * microphone delivers in about 300 ms.
     */
    private fun speak(ms: Int) { toneLeft = ms * 16 }

    private fun asrTexts(rec: AudioRecordActivity) = visibleTexts(rec.viewBinding.rvAsr)

    private fun clickDialog(text: String) = clickText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun centreButtonStartsANamedRecordingAndLiveTextFromTheMicrophoneIsListed() {
        val rec = startRecording()
        val id = AudioRecordDataManager.recordingId
        // A recording started from the centre button carries this entrance.
        assertEquals("machineRecorder", server.rec.recs[id]!!.entrance)
        // The default name is 14 digits followed by "的录音".
        assertTrue(rec.viewBinding.tvRecordingName.text.matches(Regex("\\d{14}的录音")))
        assertEquals("录音中", rec.viewBinding.tvStatusBottom.text.toString())
        // Live text is switched on before the tone, and the 1500 ms tone should appear as the
        // first segment with a duration of 1.x seconds.
        clickText(rec.viewBinding.root, "开启转文本")
        speak(1500)
        waitFor("live text") { asrTexts(rec).any { it.startsWith("第1段声音：时长1.") } }
    }

    @Test
    fun everyModeStartsItsOwnRecording() {
        val ids = mutableSetOf<Int>()
        for (type in listOf(AudioRecordType.realtime, AudioRecordType.meetingRecorderV2, AudioRecordType.simultaneous,
            AudioRecordType.classroomV2, AudioRecordType.interviewRecorder, AudioRecordType.evidenceRecorder)) {
            val rec = startRecording(type)
            val id = AudioRecordDataManager.recordingId
            // add returns false for a repeated id, so each mode must get a new recording.
            assertTrue(ids.add(id))
            assertEquals(type.value(), server.rec.recs[id]!!.entrance)
            // Only the meeting mode shows the note area.
            assertEquals(type == AudioRecordType.meetingRecorderV2, rec.viewBinding.noteContainer.isShown)
            // Stopped and closed before the next mode, so the next wait cannot pass on the old
            // recording.
            AudioRecordManager.stop()
            rec.finish()
        }
        // Internal (system sound) recording first asks for screen-capture consent.
        signInAndOpenHome()
        RecordDispatcher(home, AudioRecordViewModel()).audioRecord(AudioRecordType.mobileRecorder)
        val rec = openRecording(home)
        waitFor("consent asked") { shadowOf(rec).nextStartedActivityForResult?.requestCode == 1007 }
    }

    @Test
    fun pauseAndResumeChangeTheState() {
        val rec = startRecording()
        // The play icon toggles: the first tap pauses.
        tap(rec.viewBinding.playIcon)
        // Runs the main looper so the pause's screen updates land before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AudioRecordManager.isServicePaused)
        assertEquals("录音已暂停", rec.viewBinding.tvStatusBottom.text.toString())
        Thread.sleep(550)
        tap(rec.viewBinding.playIcon)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AudioRecordManager.isServiceRecording)
        assertEquals("录音中", rec.viewBinding.tvStatusBottom.text.toString())
    }

    @Test
    fun aMarkerWithANoteMarksTheLatestLiveText() {
        val rec = startRecording(AudioRecordType.realtime)
        speak(1200)
        waitFor("live text") { AudioRecordDataManager.asrTextDataMap.isNotEmpty() }
        // The marker button opens a dialog with a note field.
        tap(rec.viewBinding.markerIcon)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.findViewById<EditText>(R.id.editText).setText("重点")
        clickText(dialog, "保存")
        // The screen's marker count goes up to one.
        assertEquals("1", rec.viewBinding.tvMarkerCount.text.toString())
        assertEquals("重点", AudioRecordDataManager.markerList.single().note)
        // The mark is attached to the newest live-text sentence.
        assertTrue(AudioRecordDataManager.asrTextDataMap.values.last().markList.single().endsWith(",4"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // tall enough for the detail's transcript
    fun stopAndSaveSendsNoteLiveTextAndFileThenOpensTheDetail() {
        val rec = startRecording(AudioRecordType.meetingRecorderV2)
        val id = AudioRecordDataManager.recordingId
        // The note is typed into the meeting note area before stopping.
        rec.viewBinding.noteInputView.editText.setText("会议要点")
        speak(1200)
        waitFor("live text") { AudioRecordDataManager.asrTextDataMap.isNotEmpty() }
        tap(rec.viewBinding.stopIcon)
        // Stopping asks what to do with the recording, and 保存 keeps it.
        clickDialog("保存")
        val next = opened(rec)!!
        assertEquals(AudioDetailV2Activity::class.java.name, next.component!!.className)
        assertEquals(id, next.getIntExtra("id", -1))
        val saved = server.rec.recs[id]!!
        // Saving sends the note, the live text and a waiting state to the server.
        assertEquals("会议要点", saved.note)
        assertTrue(saved.liveContent.contains("第1段声音"))
        assertEquals("waitzx", saved.state)
        // The audio file upload can finish after the detail screen is started, so it is waited
        // for.
        waitFor("audio uploaded") { saved.recordingUrl.isNotEmpty() }
        assertFalse(AudioRecordManager.isServiceRecording)
        // The detail screen opens after the upload went through and transcribes the recording on its own.
        val detail = Robolectric.buildActivity(AudioDetailV2Activity::class.java, next).also { screens += it }.setup().get()
        // Wrapped in runCatching because the transcript fragment may not exist yet. Each try
        // clicks the 精准转写 tab and reads its list, taking an empty list on failure.
        waitFor("transcript") { runCatching { clickText(detail.window.decorView, "精准转写"); visibleTexts(detail.transferFragment!!.requireView().findViewById(R.id.recyclerView)) }
            .getOrDefault(emptyList()).any { it.contains("第1段声音") } }
    }

    @Test
    fun recordAgainSavesAndStartsANewRecording() {
        val rec = startRecording()
        val first = AudioRecordDataManager.recordingId
        tap(rec.viewBinding.stopIcon)
        // 重新录音 saves the current recording before a new one starts.
        clickDialog("重新录音")
        waitFor("saved") { server.rec.recs[first]!!.state == "waitzx" }
        // Home opens a fresh recording screen, built here.
        openRecording(home)
        // Waits for an id that is neither unassigned (-1) nor the first recording's.
        waitFor("new id") { AudioRecordDataManager.recordingId !in listOf(-1, first) }
        assertNotEquals(first, AudioRecordDataManager.recordingId)
    }

    @Test
    fun deleteRemovesTheLocalFileAndStops() {
        val rec = startRecording()
        val id = AudioRecordDataManager.recordingId
        // The current recording's local file, checked to exist before deleting.
        val file = AudioRecordDataManager.file
        assertTrue(file.exists())
        tap(rec.viewBinding.stopIcon)
        clickDialog("删除")
        // Deletion needs a second confirmation.
        clickDialog("确认删除")
        assertFalse(file.exists())
        // The cache entry for the id is gone too.
        assertEquals(null, AudioRecordCacheManager.get(id))
        assertFalse(AudioRecordManager.isServiceRecording || AudioRecordManager.isServicePaused)
        assertTrue(rec.isFinishing)
    }

    @Test
    fun simultaneousModeFillsTheTranslatedLine() {
        val rec = startRecording(AudioRecordType.simultaneous)
        speak(1200)
        // The translation is filled in on the first sentence some time after its text appears.
        waitFor("translation") { AudioRecordDataManager.asrTextDataMap.values.firstOrNull()?.transText.orEmpty().isNotEmpty() }
        val line = AudioRecordDataManager.asrTextDataMap.values.first().transText
        // The translated line then also shows in the live text list.
        waitFor("translation listed") { asrTexts(rec).contains(line) }
    }

    @Test
    fun capsAreFourHoursForVipTwoOtherwiseAndNonVipLiveTextStopsAfterFiveMinutes() {
        val rec = startRecording(AudioRecordType.realtime)
        // The non-VIP cap is 7,200,000 ms, which is 2 h.
        assertEquals(7_200_000L, AudioRecordDataManager.maxMills)
        speak(1200)
        waitFor("live text") { asrTexts(rec).any { it.startsWith("第1段声音") } }
        // Lets the first sentences finish, so the count taken next is final.
        settle()
        val sentences = AudioRecordDataManager.asrTextDataMap.size
        assertFalse(rec.viewBinding.vipLimitContainer.isShown)
        // Five minutes and one second of main-looper time pass the non-VIP live-text limit, after
        // which the limit banner shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1))
        assertTrue(rec.viewBinding.vipLimitContainer.isShown)
        speak(1200)
        settle()
        // Tone after the limit adds no sentences.
        assertEquals(sentences, AudioRecordDataManager.asrTextDataMap.size)
        // The first account's recording and screens are closed before signing in as VIP.
        AudioRecordManager.stop()
        rec.finish()
        home.finish()
        home = signInAndOpenHome(vip = true)
        startRecording()
        // The VIP cap is 14,400,000 ms, which is 4 h.
        assertEquals(14_400_000L, AudioRecordDataManager.maxMills)
    }

    @Test
    fun stoppedSystemSoundLiveTextDoesNotReconnectByItself() {
        signInAndOpenHome()
        // Counts the server's socket-open log lines under the log's lock.
        fun sockets() = synchronized(server.log) { server.log.count { "speech WebSocket opened" in it } }
        val before = sockets()
        // System-sound recording streams through this client as InternalRecordManager calls it; the screen
        // can't get that far here, since the system's screen-capture consent can't be given.
        val asr = TencentCloudAsrWebSocketClient()
        // Starting the client opens exactly one new socket.
        asr.start()
        waitFor("socket") { sockets() == before + 1 }
        asr.stop()
        repeat(2) { settle() } // past the 3 s reconnect delay
        // Still only one new socket: stopping left nothing to reconnect.
        assertEquals(before + 1, sockets())
    }
}
