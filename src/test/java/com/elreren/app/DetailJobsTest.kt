package com.elreren.app

import android.app.Activity
import android.os.Looper
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.kLoginApi
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.UserPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {
    @Before
    fun setUp() {
        TestServer.server
        PreferenceUtils.clear()
        UserPrefs.clear()
        runBlocking { UserPrefs.saveSessionToken(kLoginApi.easiest(mapOf("deviceCode" to "det-" + System.nanoTime())).data!!) }
    }

    private fun waitFor(cond: () -> Boolean) {
        repeat(150) { if (cond()) return; Thread.sleep(20); ShadowLooper.idleMainLooper() }
        throw AssertionError("timed out")
    }

    private val live = """[{"text":"今天讨论项目进度。","startSecond":0},{"text":"下周需要完成测试。","startSecond":20}]"""

    /** A finished recording on the server, as the recording screen leaves it. */
    private fun newRecording(name: String = "周会", durationMs: Long = 40_000, entrance: String = "machineRecorder"): Int = runBlocking {
        val id = kAudioApi.recordingInit(mapOf("hjType" to "realTime", "entrance" to entrance)).data!!
        kAudioApi.recordAddContent(mapOf("recordingId" to id, "content" to live))
        kAudioApi.recordingFinish(mapOf("id" to id, "recordingName" to name, "originalAudioDuration" to durationMs,
            "fileUrl" to TestServer.server.baseUrl() + "files/a.wav",
            "aiHjRecordMarkReqList" to listOf(mapOf("time" to 20_000, "note" to "重点"))))
        id
    }

    private fun open(id: Int): AudioDetailV2Activity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        AudioDetailV2Activity.open(home, id)
        val detail = follow(home) as AudioDetailV2Activity
        waitFor { detail.detailEntity?.recordingName?.isNotEmpty() == true }
        return detail
    }

    @Test
    fun smoke() {
        val a = open(newRecording())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        println("SCREEN " + screen(a))
    }
}
