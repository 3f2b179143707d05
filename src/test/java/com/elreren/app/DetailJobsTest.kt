/*
 * Robolectric tests that drive the recording detail screen end to end against the shared test
 * server. Each test builds a finished recording through the API with newRecording, opens
 * AudioDetailV2Activity through open, then taps views, popups and dialogs. It then checks what the
 * screen shows or what serverDetail reads back. setUp gives every test empty preferences and a
 * fresh guest session. waitFor mixes short real sleeps with main-looper time so that replies from
 * network threads and the UI work they post can both complete.
 */
package com.elreren.app

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.text.Selection
import android.text.Spannable
import android.view.ActionMode
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.kAudioDetailApi
import com.elreren.app.http.kLoginApi
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.detail.AudioZxTransferDialog
import com.elreren.app.ui.detail.VipRightLimitDialog
import com.elreren.app.ui.detail.edit.AudioDetailEditActivity
import com.elreren.app.ui.detail.summary.AudioSummaryTemplateDialog
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.ui.detail.share.AudioShareDialog
import com.elreren.app.ui.detail.share.AudioShareExportDialog
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredDialog
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.UserPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class DetailJobsTest {
    /**
     * Live text of two sentences that start at 0 and 20 seconds; the transcript, summary, search,
     * copy and export tests all look for these two sentences.
     */
    private val live = """[{"text":"今天讨论项目进度。","startSecond":0},{"text":"下周需要完成测试。","startSecond":20}]"""

    @Before
    fun setUp() {
        // Touches the shared test server before any API call below goes to it.
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        // Every MediaPlayer source reports 40,000 ms, the same as newRecording's default duration,
        // so the marker at 20,000 ms lies inside the audio the player sees.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(40_000, 0) } // the host's player, given the audio's length
        // The device code carries nanoTime, so each test asks for its guest session with a code no
        // earlier test used.
        runBlocking { UserPrefs.saveSessionToken(kLoginApi.easiest(mapOf("deviceCode" to "det-" + System.nanoTime())).data!!) }
    }

    /**
     * Tries cond up to 400 times. Each miss sleeps 20 ms of real time and moves the main looper
     * 100 ms of virtual time, about 8 s real and 40 s virtual at most. The timeout message adds
     * what and state() to help find the cause.
     */
    private fun waitFor(what: String = "", state: () -> Any? = { null }, cond: () -> Boolean) {
        repeat(400) { if (cond()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        throw AssertionError("timed out: $what ${state()}")
    }

    /** A finished recording on the server, as the recording screen leaves it. */
    private fun newRecording(durationMs: Long = 40_000, entrance: String = "machineRecorder", transcribed: Boolean = false, uploaded: Boolean = true): Int = runBlocking {
        // recordingInit returns the new id, and the live text and the finish call are both keyed
        // by it, so it must come first.
        val id = kAudioApi.recordingInit(mapOf("hjType" to "realTime", "entrance" to entrance)).data!!
        kAudioApi.recordAddContent(mapOf("recordingId" to id, "content" to live))
        // With uploaded false the file URL is empty, which leaves the audio on the phone only. The
        // single marker at 20,000 ms with its note is what the marker tests list, jump to and
        // delete.
        kAudioApi.recordingFinish(mapOf("id" to id, "recordingName" to "周会", "originalAudioDuration" to durationMs,
            "originalCreatedOn" to "2026-03-04 10:00:00", "fileUrl" to if (uploaded) TestServer.server.baseUrl() + "files/a.aac" else "",
            "aiHjRecordMarkReqList" to listOf(mapOf("time" to 20_000, "note" to "重点"))))
        // The tests that pass transcribed = true expect a finished transcript after this request
        // and three polls.
        if (transcribed) {
            kAudioDetailApi.zxTransfer(mapOf("id" to id))
            repeat(3) { kAudioDetailApi.audioDetailPolling(mapOf("id" to id)) }
        }
        id
    }

    /**
     * Reads the record straight from the server, bypassing the screen, so assertions check what
     * actually reached it.
     */
    private fun serverDetail(id: Int) = runBlocking { kAudioDetailApi.audioDetail(mapOf("id" to id)) }

    private fun open(id: Int): AudioDetailV2Activity {
        // A plain host activity starts the detail screen, so the real intent built by
        // AudioDetailV2Activity.open is the one the screen receives.
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        AudioDetailV2Activity.open(list, id)
        // The detail's reply comes before the pager's first layout has attached its pages, as on a slow first frame.
        val screen = Robolectric.buildActivity(AudioDetailV2Activity::class.java, shadowOf(list).nextStartedActivity).create()
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val detail = screen.start().postCreate(null).resume().visible().get()
        // Ready once the name has arrived and the pager adapter holds its two pages; later steps
        // reach both through transferFragment and summaryFragment.
        waitFor("detail") { detail.detailEntity?.recordingName == "周会" && detail.fragmentAdapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the tab strip is re-bound 200 ms later
        return detail
    }

    private fun texts(a: Activity) = visibleTexts(a.window.decorView)
    /**
     * Takes the newest showing dialog of type T. It throws when there is none, which the
     * runCatching checks inside waitFor turn into a retry.
     */
    private inline fun <reified T : Dialog> shown(): View = ShadowDialog.getShownDialogs().last { it is T && it.isShowing }.window!!.decorView
    private fun click(root: View, id: Int) = tap(root, id)
    /**
     * The most recent popup window's content, used for both the marker list and the more menu.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    /**
     * Text of the first clip item; it throws while the clipboard is empty, so the share test wraps
     * it in runCatching.
     */
    private fun clipboard(a: Activity) = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** Starts the transcription from the transcript tab's own button and its dialog. */
    private fun startTranscription(a: AudioDetailV2Activity) {
        // The tab click or the button tap can throw while the page is not attached yet, and the
        // tap may show nothing until rights are known. runCatching turns that into false so
        // waitFor tries again. Checking for the dialog first keeps a second tap from landing once
        // it is up.
        waitFor("rights") { ShadowDialog.getShownDialogs().any { it is AudioZxTransferDialog && it.isShowing } || runCatching {
            clickText(a.window.decorView, "精准转写"); click(a.transferFragment!!.requireView(), R.id.button_transfer)
            ShadowDialog.getShownDialogs().any { it is AudioZxTransferDialog && it.isShowing } }.getOrDefault(false) }
        click(shown<AudioZxTransferDialog>(), R.id.button_submit)
    }

    private fun transcriptTexts(a: AudioDetailV2Activity) =
        visibleTexts(a.transferFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView))

    @Test
    fun openingShowsNameDateDurationAndTheTabs() {
        val a = open(newRecording())
        val shown = texts(a)
        // The 40,000 ms default duration shows as "40秒".
        assertTrue(shown.toString(), shown.containsAll(listOf("周会", "2026-03-04 10:00:00", "40秒", "精准转写", "AI总结")))
        assertTrue(shown.toString(), "实时记录" !in shown)
    }

    @Test
    fun aMeetingRecordingShowsItsNotesTab() {
        // The meeting entrance gives the screen a third tab, "笔记", which shows the note uploaded
        // before opening.
        val id = newRecording(entrance = "meetingRecorderV2")
        runBlocking { kAudioApi.uploadNote(mapOf("recordingId" to id, "content" to "00:00:05 会议开始")) }
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        AudioDetailV2Activity.open(list, id)
        val a = follow(list) as AudioDetailV2Activity
        waitFor("note") { texts(a).any { it.contains("会议开始") } }
        assertTrue(texts(a).containsAll(listOf("笔记", "精准转写", "AI总结")))
    }

    @Test
    fun transcriptionRunsToTheTranscriptFromTheLiveText() {
        // Saving the file path for the id is what lets the screen find the local audio to send.
        val id = newRecording(uploaded = false) // its audio is still on the phone only
        UploadFilePathStorage.saveFilePath(id, File(RuntimeEnvironment.getApplication().filesDir, "a.aac").apply { writeBytes(ByteArray(4096)) }.path)
        val a = open(id)
        startTranscription(a) // sends the audio first, which fails while the phone is offline
        waitFor("upload failed") { "文件上传失败" in visibleTexts(a.transferFragment!!.requireView()) }
        val cm = a.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet and validated capabilities, so connectivity checks
        // on the retry see a usable network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        clickText(a.window.decorView, "精准转写") // the screen went on to the AI总结 tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tap(a.transferFragment!!.requireView(), R.id.button_retry_upload)
        waitFor("transcript", { transcriptTexts(a) }) { transcriptTexts(a).any { it.contains("今天讨论项目进度。") } }
        assertTrue(transcriptTexts(a).any { it.contains("下周需要完成测试。") })
        // The server's record ends in state "success" once the retried upload and transcription
        // are done.
        assertEquals("success", serverDetail(id).data!!.state)
    }

    @Test
    fun playPausesAndJumpsToAMarker() {
        val a = open(newRecording())
        click(a.window.decorView, R.id.iv_play_button)
        waitFor("playing") { a.audioPlayer.isPlaying() }
        click(a.window.decorView, R.id.marker_icon)
        waitFor("markers") { visibleTexts(popup()).contains("重点") }
        clickText(popup(), "重点")
        // Allows up to one second of playback after the jump to the 20,000 ms marker before this
        // check runs.
        assertTrue(a.audioPlayer.getCurrentTime().toString(), a.audioPlayer.getCurrentTime() in 20_000L..21_000L)
        Thread.sleep(550) // the button takes one tap in 500 ms
        click(a.window.decorView, R.id.iv_play_button)
        assertFalse(a.audioPlayer.isPlaying())
    }

    @Test
    fun theSummaryTabRendersTheSummaryAndAnotherTemplateRegeneratesIt() {
        val a = open(newRecording(transcribed = true))
        val web = a.summaryFragment!!.requireView().findViewById<WebView>(R.id.webView)
        // The summary page loads the local markdown template before it can render anything.
        assertEquals("file:///android_asset/markdown/markdown_template.html", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl) // as the WebView does
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("true") // the template defines renderMarkdown
        // Rendering passes the summary markdown to the template's renderMarkdown as a quoted
        // string, so the call text begins with a level-two heading.
        waitFor("summary") { shadowOf(web).lastEvaluatedJavascript.startsWith("javascript:renderMarkdown('## ") }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("今天讨论项目进度"))
        click(a.window.decorView, R.id.more_button)
        click(popup(), R.id.itc_change_template)
        waitFor("templates") { runCatching { visibleTexts(shown<AudioSummaryTemplateDialog>()).contains("要点速览") }.getOrDefault(false) }
        clickText(shown<AudioSummaryTemplateDialog>(), "要点速览")
        click(shown<AudioSummaryTemplateDialog>(), R.id.button_submit)
        // The state text adds the latest toast, so a timeout shows any error the screen reported.
        waitFor("regenerated", { shadowOf(web).lastEvaluatedJavascript + ShadowToast.getTextOfLatestToast() }) { shadowOf(web).lastEvaluatedJavascript.contains("## 要点速览") }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("下周需要完成测试"))
    }

    @Test
    fun renamingReachesTheServer() {
        val id = newRecording()
        val a = open(id)
        click(a.window.decorView, R.id.edit_title_icon)
        shown<InputDialog>().findViewById<EditText>(R.id.dialog_input).setText("产品评审")
        click(shown<InputDialog>(), R.id.dialog_confirm_button)
        // First the server must hold the new name, then the screen's title must show it.
        waitFor("renamed") { serverDetail(id).data!!.recordingName == "产品评审" }
        waitFor("title") { "产品评审" in texts(a) }
    }

    @Test
    fun deletingFromTheMoreMenuRemovesTheRecordingAndCloses() {
        val id = newRecording()
        val a = open(id)
        click(a.window.decorView, R.id.more_button)
        click(popup(), R.id.itc_delete)
        click(shown<CustomDialog>(), R.id.dialog_confirm_button)
        waitFor("closed") { a.isFinishing }
        // After the delete, the server's detail query answers with code 3002 instead of the
        // record.
        assertEquals("3002", serverDetail(id).code)
    }

    @Test
    fun aMarkerIsListedAndDeleted() {
        val id = newRecording()
        val a = open(id)
        click(a.window.decorView, R.id.marker_icon)
        val pop = popup()
        // The popup lists the marker under its label "标记1" next to its note "重点".
        waitFor("markers") { visibleTexts(pop).containsAll(listOf("标记1", "重点")) }
        click(pop, R.id.icon_marker_delete)
        click(shown<CustomDialog>(), R.id.dialog_confirm_button)
        waitFor("deleted") { serverDetail(id).data!!.aiHjRecordMarkReqList.isNullOrEmpty() }
    }

    @Test
    fun searchCopyAndEditWorkOnTheTranscript() {
        val id = newRecording(transcribed = true)
        val a = open(id)
        clickText(a.window.decorView, "精准转写")
        val search = a.findViewById<EditText>(R.id.edit_search)
        // Only the second sentence contains "测试", so the search reports one match.
        search.setText("测试")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("已检索到1条内容", ShadowToast.getTextOfLatestToast())
        click(a.window.decorView, R.id.copy_button)
        // Copy joins the transcript's sentences with a newline.
        assertEquals("今天讨论项目进度。\n下周需要完成测试。", clipboard(a))
        click(a.window.decorView, R.id.edit_button)
        val edit = follow(a) as AudioDetailEditActivity
        waitFor("sentences") { edit.findViewById<RecyclerView>(R.id.recyclerView).findViewById<EditText>(R.id.tv_sentence) != null }
        // In "今天讨论项目进度。", indexes 4 to 6 hold "项目", so replacing them with "产品" gives "今天讨论产品进度。",
        // the text checked on the server.
        edit.findViewById<RecyclerView>(R.id.recyclerView).findViewById<EditText>(R.id.tv_sentence).text.replace(4, 6, "产品")
        click(edit.window.decorView, R.id.btn_complete)
        waitFor("saved") { serverDetail(id).data!!.convertZXEntity()!!.resultDetail!![0].getSentenceContent() == "今天讨论产品进度。" }
    }

    @Test
    fun copyingWordsSelectedBackwardsInTheTranscriptCopiesThem() {
        val a = open(newRecording(transcribed = true))
        clickText(a.window.decorView, "精准转写")
        val list = a.transferFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("sentences") { list.findViewById<TextView>(R.id.tv_sentence) != null }
        val sentence = list.findViewById<TextView>(R.id.tv_sentence)
        // Indexes 6 to 8 of the first sentence are "进度".
        Selection.setSelection(sentence.text as Spannable, 6, 8) // a long press picks 进度
        // The anchor stays at 8 and the end moves to 2, so the start is past the end. The copy
        // must use 2 to 8, "讨论项目进度".
        Selection.setSelection(sentence.text as Spannable, 8, 2) // and the drag goes back to 讨论
        val mode = sentence.startActionMode(sentence.customSelectionActionModeCallback, ActionMode.TYPE_FLOATING)
        sentence.customSelectionActionModeCallback.onActionItemClicked(mode, mode.menu.findItem(2)) // 复制
        assertEquals("讨论项目进度", clipboard(a))
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShareLinkIsMadeWithTheChosenExpiryAndCopied() {
        val a = open(newRecording(transcribed = true))
        clickText(a.window.decorView, "精准转写")
        click(a.window.decorView, R.id.share_button)
        click(shown<AudioShareDialog>(), R.id.itc_share_link)
        click(shown<AudioShareLinkDialog>(), R.id.layout_expired)
        // Choosing thirty days must relabel the link dialog and send "thirtyDays" as the share's
        // end.
        clickText(shown<AudioShareLinkExpiredDialog>(), "30 天内有效")
        assertTrue(visibleTexts(shown<AudioShareLinkDialog>()).contains("有效期30天"))
        click(shown<AudioShareLinkDialog>(), R.id.itc_link)
        // The copied link must contain the server's base URL followed by "s/".
        waitFor("copied") { runCatching { clipboard(a) }.getOrNull()?.contains(TestServer.server.baseUrl() + "s/") == true }
        assertEquals("thirtyDays", TestServer.server.rec.shares.last()["end"])
    }

    @Test
    fun exportingATxtSharesTheFileThroughTheFileProvider() {
        val a = open(newRecording(transcribed = true))
        clickText(a.window.decorView, "精准转写")
        click(a.window.decorView, R.id.share_button)
        click(shown<AudioShareDialog>(), R.id.itc_export_txt)
        click(shown<AudioShareExportDialog>(), R.id.btn_export)
        var sent: Intent? = null
        waitFor("shared") { sent = shadowOf(a).nextStartedActivity; sent != null }
        // The share may be wrapped in a chooser, so the real send intent is taken from
        // EXTRA_INTENT when it is.
        val send = if (sent!!.action == Intent.ACTION_CHOOSER) sent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else sent!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.elreren.app.fileprovider", uri.authority)
        // The exported file is searched for by the URI's last path segment in every cache and
        // files directory; listOfNotNull drops external directories that are absent.
        val body = listOfNotNull(a.cacheDir, a.externalCacheDir, a.getExternalFilesDir(null), a.filesDir)
            .flatMap { it.walk().toList() }.first { it.name == uri.lastPathSegment }.readText()
        assertTrue(body, body.contains("下周需要完成测试。"))
    }

    // ---- rules and error paths the jobs rest on

    @Test
    fun tooFewMinutesGetTheLimitDialogAndAnEmptyAudioTheInvalidDialog() {
        // A two-hour recording of 7,200,000 ms is expected to exceed the new guest's transcription
        // minutes and bring up the limit dialog.
        val a = open(newRecording(durationMs = 2 * 3_600_000L))
        waitFor("limit") { runCatching { clickText(a.window.decorView, "精准转写"); click(a.transferFragment!!.requireView(), R.id.button_transfer) }
            ShadowDialog.getShownDialogs().any { it is VipRightLimitDialog && it.isShowing } }
        assertTrue(visibleTexts(shown<VipRightLimitDialog>()).contains("精准转写时长不足"))
        // A zero-length recording brings up the invalid-audio dialog straight from the transfer
        // button.
        val empty = open(newRecording(durationMs = 0))
        clickText(empty.window.decorView, "精准转写")
        click(empty.transferFragment!!.requireView(), R.id.button_transfer)
        assertTrue(visibleTexts(shown<CustomDialog>()).contains("音频无效"))
    }

    @Test
    fun aTranscriptionTheServerRefusesShowsItsReason() {
        // Forty minutes here; the thirty-minute transcription made after the screen opens leaves
        // too few minutes when this one is submitted.
        val id = newRecording(durationMs = 40 * 60_000L)
        val a = open(id)
        newRecording(durationMs = 30 * 60_000L, transcribed = true) // uses up the minutes meanwhile
        startTranscription(a)
        waitFor("reason") { ShadowToast.getTextOfLatestToast() == "剩余转写时长不足" }
        // The refused recording stays in "waitzx" on the server.
        assertEquals("waitzx", serverDetail(id).data!!.state)
    }
}
