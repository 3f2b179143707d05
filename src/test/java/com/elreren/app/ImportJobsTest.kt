/*
 * Exercises the app's import paths end to end under Robolectric against the shared TestServer. The
 * paths covered are the hub reached from Home, local audio and album video picked through the
 * system picker, links taken from the clipboard, files shared or opened from other apps, the type,
 * size and duration check, and chunked upload with refused chunks. Each test signs in a fresh
 * account in setUp. Before the import runs, it plants what the media parser should report through
 * media or ShadowMediaExtractor.addTrack. It then walks from screen to screen by reading each
 * activity's started intents and ends by checking the recording the server stored, often comparing
 * the uploaded bytes with the source file.
 */
package com.elreren.app

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.elreren.app.filehandler.FileHandlerActivity
import com.elreren.app.http.kApiService
import com.elreren.app.ui.audio.uploader.ChunkUploadManager
import com.elreren.app.ui.audio.uploader.ChunkUploadStatus
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.importv3.ImportAudioDialog
import com.elreren.app.ui.importv3.ImportAudioManager
import com.elreren.app.ui.importv3.ImportLinkActivity
import com.elreren.app.ui.importv3.ImportThirdActivity
import com.elreren.app.ui.importv3.ImportV3Activity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.utils.SP_GUIDE_SHOW
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.IconTextCompoundView
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * Import jobs. Robolectric has no media parser: what a device's MediaMetadataRetriever / MediaExtractor would read from
 * a file (its type, duration, tracks) is told to Robolectric's shadows with [media] / [ShadowMediaExtractor.addTrack].
 */
@RunWith(RobolectricTestRunner::class)
class ImportJobsTest {
    /**
     * A fresh directory for each test, holding the WAV, video and text files that are handed to
     * the picker or to share intents.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val server get() = TestServer.server
    private val ctx: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Touched before anything else, so whatever setup it does happens before the sign-in below
        // talks to the server.
        TestServer.server
        // Both stores are cleared so that no session or flag from an earlier test leaks in; the
        // privacy and guide flags are then set before any screen opens.
        PreferenceUtils.clear()
        UserPrefs.clear()
        PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
        PreferenceUtils.putBoolean(SP_GUIDE_SHOW, true)
        // "137" plus the low eight digits of nanoTime, zero-padded, gives an 11-digit number. For
        // example, a remainder of 4321 gives "13700004321", so each test signs in with an account
        // of its own.
        val phone = "137" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')
        signInBySms(phone)
    }

    private fun waitFor(cond: () -> Boolean) {
        // Checks cond up to 600 times. Between checks it sleeps 20 ms of real time so background
        // threads can run, then moves the paused main looper 50 ms forward so posted main-thread
        // callbacks get delivered. It fails after about 12 s of sleeping.
        repeat(600) { if (cond()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        throw AssertionError("timed out")
    }

    /** A small PCM WAV the test writes: [ms] of 8 kHz mono 16-bit. */
    private fun wav(name: String, ms: Int = 1000): File {
        // 16 bytes per millisecond comes from 8000 samples/s × 2 bytes ÷ 1000, so 1500 ms gives
        // 24000 data bytes. The (it*7) pattern wraps through many byte values, which makes a
        // byte-by-byte comparison of the upload meaningful.
        val data = ByteArray(16 * ms) { (it * 7).toByte() }
        // A 44-byte header followed by the samples, little-endian as WAV requires.
        val b = ByteBuffer.allocate(44 + data.size).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is 36 + data, which is the whole file minus the 8-byte tag and size field.
        // Then follow a 16-byte fmt chunk (format 1 = PCM, 1 channel, 8000 Hz, byte rate 16000,
        // block align 2, 16 bits) and the data chunk length.
        b.put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(data.size).put(data)
        return File(tmp.root, name).apply { writeBytes(b.array()) }
    }

    /** What the platform's media parser reports for [path]. */
    private fun media(path: String, mime: String, durationMs: Long? = null) {
        // Keyed by the exact path string. Imports parse the copy under received_files, so callers
        // pass received(...) rather than the picked file's path.
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_MIMETYPE, mime)
        // A null duration leaves that key unset, as for the video file whose own duration the test
        // does not use.
        durationMs?.let { ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, it.toString()) }
    }

    /** Where FileHandlerActivity copies a received file. */
    private fun received(name: String) = File(ctx.getExternalFilesDir(null), "received_files/$name").path

    private fun started(from: Activity): Intent {
        // Peeking leaves the intent queued, so a later follow on the same activity can still take
        // it (see aLinkedRecordingShowsTheDurationOfItsAudio).
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).peekNextStartedActivity()
    }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun openHub(): ImportV3Activity {
        val home = home()
        // One second of main-looper time lets Home finish starting up. The loop then pops every
        // intent Home has started so far, so only the one produced by the tap is left for follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (shadowOf(home).nextStartedActivity != null) Unit
        tap(home.window.decorView, R.id.import_view)
        return follow(home) as ImportV3Activity
    }

    /** Picks [file] in the system picker that [entry] opened; answers the import screen, whose next start is the detail screen. */
    private fun pickAndImport(hub: ImportV3Activity, entry: String, type: String, file: File): FileHandlerActivity {
        clickText(hub.window.decorView, entry)
        // Pops the picker request; the assert checks that it is a GET_CONTENT for the given MIME
        // type.
        val pick = shadowOf(hub).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to type, pick.intent.action to pick.intent.type)
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val handler = follow(hub) as FileHandlerActivity
        // Empties the hub's queue of started screens; the detail screen is then awaited on the
        // handler, which is the one that starts it.
        shadowOf(hub).clearNextStartedActivities()
        assertEquals(AudioDetailV2Activity::class.java.name, started(handler).component!!.className)
        return handler
    }

    /**
     * Downloads what is stored at a recording URL so that it can be compared with the source
     * bytes.
     */
    private fun bytesAt(url: String) = URL(url).readBytes()

    @Test
    @Config(qualifiers = "w360dp-h720dp") // the hub's fourth row is below a 470 dp screen
    fun homeOpensTheHubAndItsThirdPartyGuide() {
        val hub = openHub()
        val rows = visibleTexts(hub.window.decorView)
        // The four entries: local audio file, album video, link import, and import from other
        // apps.
        assertTrue(rows.containsAll(listOf("本地音频文件", "相册视频", "链接导入", "从微信、QQ、录音机等导入")))
        clickText(hub.window.decorView, "从微信、QQ、录音机等导入")
        val guide = follow(hub) as ImportThirdActivity
        assertTrue(visibleTexts(guide.window.decorView).contains("从微信、QQ、录音机等导入"))
        // Both step images of the guide must actually be on screen, not just present in the
        // layout.
        assertTrue(guide.findViewById<View>(R.id.iv_step1).isShown && guide.findViewById<View>(R.id.iv_step2).isShown)
    }

    @Test
    fun localAudioIsUploadedInChunksAndOpensOnTheDetailScreen() {
        // 1500 ms makes a 24044-byte file.
        val src = wav("周会录音.wav", 1500)
        // Registered at the received-copy path, because the import parses the copy and not the
        // picked file.
        media(received(src.name), "audio/x-wav", 1500)
        val detail = follow(pickAndImport(openHub(), "本地音频文件", "audio/*", src)) as AudioDetailV2Activity
        // An ImportAudioDialog was shown during the import and is closed by the time the detail
        // screen opens.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ImportAudioDialog && !it.isShowing })
        waitFor { visibleTexts(detail.window.decorView).contains("周会录音.wav") }
        val rec = server.rec.recs[detail.recordingId]!!
        // The server keeps the file name as the recording name and the parser's 1500 ms as the
        // duration.
        assertEquals("周会录音.wav" to 1500L, rec.recordingName to rec.originalAudioDuration)
        assertArrayEquals(src.readBytes(), bytesAt(rec.recordingUrl))
        // The copy under received_files is removed once the import is done.
        assertFalse(File(received(src.name)).exists())
    }

    @Test
    fun videoImportTakesTheAudioTrack() {
        // The bytes are irrelevant, since the extractor shadow serves the tracks.
        val video = File(tmp.root, "旅行.mp4").apply { writeBytes(ByteArray(4000) { 1 }) }
        val path = received(video.name)
        media(path, "video/mp4")
        val audio = ByteArray(3000) { (it % 251).toByte() }
        // The video track is added first and the audio track second. An import that took track 0
        // would therefore upload the 2000 video bytes and fail the comparison below.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(2000) { 9 })
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), audio)
        // The extracted audio is expected under extract_audio with an .m4a name; registering that
        // path makes it parse as audio/mp4 of 2000 ms.
        media(File(ctx.getExternalFilesDir(null), "extract_audio/旅行.m4a").path, "audio/mp4", 2000)
        // The "id" extra of the started detail intent is the server's recording id.
        val rec = server.rec.recs[started(pickAndImport(openHub(), "相册视频", "video/*", video)).getIntExtra("id", -1)]!!
        assertEquals("旅行.m4a", rec.recordingName)
        // Only the 3000 audio-track bytes end up stored.
        assertArrayEquals(audio, bytesAt(rec.recordingUrl))
    }

    @Test
    fun linkImportOpensTheDetailOrShowsWhyItFailed() {
        // Uploads 500 bytes through the API client first, so the link points at something the
        // server really holds.
        val url = runBlocking {
            kApiService.upload(MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "讲座.mp3", ByteArray(500) { 3 }.toRequestBody("audio/mpeg".toMediaType())).build()).data!!
        }
        // The URL is buried in share text, so the link screen has to pull it out of the
        // surrounding words.
        val shared = "【讲座】点击收听 $url"
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", shared))
        val hub = openHub()
        clickText(hub.window.decorView, "链接导入")
        val link = follow(hub) as ImportLinkActivity
        val edit = link.findViewById<EditText>(R.id.editText)
        // The link screen fills its field from the clipboard on its own.
        waitFor { edit.text.toString() == shared }
        clickText(link.window.decorView, "开始提取")
        val detail = started(link)
        val rec = server.rec.recs[detail.getIntExtra("id", -1)]!!
        // The stored recording keeps the pasted URL and takes its name from the uploaded file.
        assertEquals(url to "讲座.mp3", rec.recordingUrl to rec.recordingName)

        // Drops the detail start so that the last check sees only what the failed attempt starts.
        shadowOf(link).clearNextStartedActivities()
        clickText(link.window.decorView, "清空")
        // An address the test server never handed out, so extraction is expected to fail.
        edit.setText("https://127.0.0.1/none.mp3")
        clickText(link.window.decorView, "开始提取")
        // The failure is reported by a toast starting with this text, and no screen is started.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("无法从该链接获取音频") == true }
        assertEquals(null, shadowOf(link).peekNextStartedActivity())
    }

    @Test
    fun aLinkedRecordingShowsTheDurationOfItsAudio() {
        // The uploaded WAV is 2500 ms long, which is 40044 bytes at 16 bytes per millisecond.
        val url = runBlocking {
            kApiService.upload(MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "访谈.wav", wav("访谈.wav", 2500).readBytes().toRequestBody("audio/x-wav".toMediaType())).build()).data!!
        }
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", url))
        val hub = openHub()
        clickText(hub.window.decorView, "链接导入")
        val link = follow(hub) as ImportLinkActivity
        waitFor { link.findViewById<EditText>(R.id.editText).text.toString() == url }
        clickText(link.window.decorView, "开始提取")
        // started waits without popping, so follow can still build the detail screen from the same
        // intent.
        started(link)
        val detail = follow(link) as AudioDetailV2Activity
        // 2500 ms is shown as whole seconds, "02秒", while the server keeps the exact 2500.
        waitFor { detail.findViewById<IconTextCompoundView>(R.id.itc_duration).text == "02秒" }
        assertEquals(2500L, server.rec.recs[detail.recordingId]!!.originalAudioDuration)
    }

    @Test
    fun aFileSharedOnColdStartIsImportedAfterHomeShows() {
        val src = wav("采访.wav")
        media(received(src.name), "audio/x-wav", 1000)
        // Shared the way another app would, with the file in EXTRA_STREAM.
        val share = Intent(Intent.ACTION_SEND).setType("audio/x-wav").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(src))
        // The handler is built with no Home running, as on a cold start.
        val handler = Robolectric.buildActivity(FileHandlerActivity::class.java, share).setup().get()
        started(handler)
        val start = follow(handler) as StartActivity
        // The received copy already exists while the start screen shows, so the import is held
        // until Home appears.
        assertTrue(File(received(src.name)).exists())
        // 800 ms of main-looper time lets the start screen move on to Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        val home = follow(start) as HomeActivity
        // Home starts FileHandlerActivity again to carry out the held import.
        val again = follow(home) as FileHandlerActivity
        val detail = started(again)
        assertEquals("采访.wav", server.rec.recs[detail.getIntExtra("id", -1)]!!.recordingName)
    }

    @Test
    fun aFileOpenedWhileRunningThatIsNeitherAudioNorVideoIsRefused() {
        // Home is already running, so the handler acts as it would on a warm start.
        home()
        val doc = File(tmp.root, "说明.txt").apply { writeText("不是音频") }
        val open = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(doc), "audio/*")
        val handler = Robolectric.buildActivity(FileHandlerActivity::class.java, open).setup().get()
        // The recording count is taken first, to show that the refusal creates none.
        val before = server.rec.recs.size
        // Finds the latest dialog that is showing and contains "文件导入失败".
        fun refusal() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "文件导入失败" in visibleTexts(it.window!!.decorView) }
        waitFor { refusal() != null }
        val dialog = refusal()!!.window!!.decorView
        clickText(dialog, "知道了")
        // Acknowledging the dialog finishes the handler.
        assertTrue(handler.isFinishing)
        assertEquals(before, server.rec.recs.size)
    }

    @Test
    fun checkValidKeepsTypeSizeAndDurationLimits() {
        // A bare Activity is enough to host the dialogs checkValid may show.
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each call writes a new 1000 ms WAV of 16044 bytes, and a size above 0 stretches it with
        // setLength. The file's own path is registered because checkValid receives the file
        // directly.
        fun valid(name: String, mime: String, durationMs: Long, size: Long = 0): Boolean {
            val f = wav(name)
            if (size > 0) RandomAccessFile(f, "rw").use { it.setLength(size) }
            media(f.path, mime, durationMs)
            return ImportAudioManager.checkValid(act, f)
        }
        // The largest accepted values: 18,000,000 ms (5 h) and 1 shl 30 = 1,073,741,824 bytes.
        assertTrue(valid("ok.wav", "audio/x-wav", 18_000_000, 1L shl 30))
        // Refused on type alone, and a dialog lists the supported formats.
        assertFalse(valid("a.wma", "audio/x-ms-wma", 1000))
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("文件格式仅支持") })
        // One byte over the size bound is refused.
        assertFalse(valid("big.wav", "audio/x-wav", 1000, (1L shl 30) + 1))
        // One millisecond over the duration bound is refused.
        assertFalse(valid("long.mp3", "audio/mpeg", 18_000_001))
    }

    @Test
    fun aChunkIsRetriedAndAChunkThatKeepsFailingFailsTheUpload() {
        // 11 shl 20 = 11,534,336 bytes. The byte value changes every 1000 bytes, so a chunk stored
        // at the wrong offset would fail the comparison.
        val big = File(tmp.root, "长.wav").apply { writeBytes(ByteArray(11 shl 20) { (it / 1000).toByte() }) }
        fun upload(refused: Int): ChunkUploadStatus {
            // Sets the test server's refuseChunks counter before this upload.
            server.rec.refuseChunks.set(refused)
            var last: ChunkUploadStatus? = null
            // The callback can fire many times, and only the latest status is kept.
            ChunkUploadManager.uploadFileInChunks(big) { last = it }
            // Stops waiting on either success or an error.
            waitFor { last?.isSuccess == true || last?.error != null }
            // Reset so that later uploads are not refused.
            server.rec.refuseChunks.set(0)
            return last!!
        }
        val ok = upload(2)
        // With 2 refusals the upload still succeeds in three chunks, so refused chunks were sent
        // again.
        assertTrue(ok.isSuccess && ok.totalChunks == 3)
        assertArrayEquals(big.readBytes(), bytesAt(ok.fileUrl))
        // 100 refusals end the upload with an error instead.
        assertTrue(upload(100).error != null)
    }
}
