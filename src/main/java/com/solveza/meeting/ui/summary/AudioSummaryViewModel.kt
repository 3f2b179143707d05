/*
 * Wraps the audio summary endpoints of kAudioDetailApi. Each method builds a fresh HashMap of
 * request keys, hands a request lambda to loadHttp with y0.G(this), and turns the success and
 * failure branches into a caller callback. The methods share no state, and only polling calls
 * itself again after a failure.
 */
package com.solveza.meeting.ui.summary

import a5.y0

import androidx.lifecycle.f0_2

import com.solveza.meeting.http.entity.AudioDetailStateEntity
import com.solveza.meeting.http.entity.AudioSummaryEntity
import com.solveza.meeting.http.entity.AudioSummaryTemplateEntity
import com.solveza.meeting.http.kAudioDetailApi
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.ui.detail.AudioShareExportTypeEnum

import i7.d0_2

import java.util.HashMap

class AudioSummaryViewModel : f0_2() {

    /**
     * 语音纪要 模板列表
     * recordingId	number	录音 id
     */
    fun audioSummaryTemplateList(
        recordingId: Int,
        callback: (Boolean, List<AudioSummaryTemplateEntity>?) -> Unit
    ) {
        // Keys are sent as given, so they must match the server's field names.
        val params: HashMap<String, Any> = hashMapOf()
        params["recordingId"] = recordingId
        loadHttp(
            y0.G(this),
            { kAudioDetailApi.audioSummaryTemplateList(params) },
            {
                // The list is passed on as received, so it is nullable even when the flag is true;
                // the failure branch drops both error arguments.
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, null)
            })
    }

    /**
     * 语音纪要 语音纪要详情
     * id	number	纪要 id
     * templateId	number	纪要模板 id
     */
    fun audioSummaryQry(
        id: Int,
        templateId: Int,
        callback: (Boolean, AudioSummaryEntity?) -> Unit
    ) {
        val params: HashMap<String, Any> = hashMapOf()
        params["id"] = id
        params["templateId"] = templateId
        loadHttp(
            y0.G(this),
            { kAudioDetailApi.audioSummaryQry(params) },
            {
                callback.invoke(true, it)
            }, { _, _ ->
                callback.invoke(false, null)
            })
    }

    /**
     * 语音纪要 按模板生成纪要
     * recordingId	number	录音 id
     * templateId	number	纪要模板 id
     */
    fun audioSummaryByTemplate(
        id: Int,
        templateId: Int,
        callback: (Boolean) -> Unit
    ) {
        val params: HashMap<String, Any> = hashMapOf()
        // The id argument goes out under recordingId, so callers pass a recording id here even
        // though audioSummaryQry uses id for a summary id.
        params["recordingId"] = id
        params["templateId"] = templateId
        loadHttp(
            y0.G(this),
            { kAudioDetailApi.audioSummaryByTemplate(params) },
            {
                // Only the success flag is reported, and any response body is ignored.
                callback.invoke(true)
            }, { _, _ ->
                callback.invoke(false)
            })
    }

    /**
     * 导出纪要
     * id	number	纪要 id
     * templateId	number	纪要模板 id
     * aiHjExportTypeEnum	导出格式
     */
    fun export(
        id: Int,
        templateId: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        callback: (Boolean, String) -> Unit
    ) {
        val params: HashMap<String, Any> = hashMapOf()
        params["id"] = id
        params["templateId"] = templateId
        // The enum value itself goes into the map, not its name or ordinal.
        params["aiHjExportTypeEnum"] = aiHjExportTypeEnum
        loadHttp(
            y0.G(this),
            { kAudioDetailApi.exportSummary(params) },
            {
                // A null result becomes an empty string, the same value the failure branch sends,
                // so only the Boolean tells them apart.
                callback.invoke(true, it ?: "")
            }, { _, _ ->
                callback.invoke(false, "")
            })
    }

    /**
     * 纪要轮询
     * 请求失败时 3s 后重试
     * id	number
     * templateId	number
     */
    fun polling(
        id: Int,
        templateId: Int,
        callback: (AudioDetailStateEntity) -> Unit
    ) {
        val params: HashMap<String, Any> = hashMapOf()
        params["id"] = id
        params["templateId"] = templateId
        loadHttp(
            y0.G(this),
            { kAudioDetailApi.audioDetailPolling(params) },
            {
                // A successful but null response ends here, with no callback and no retry.
                it ?: return@loadHttp
                callback.invoke(it)
            }, { _, _ ->
                p5.l.K0(y0.G(this), null, {
                    d0_2.a(3000L)
                    // Re-enters polling with the same arguments, so each failure schedules another
                    // attempt. A success schedules nothing more, so further polling depends on the
                    // caller.
                    polling(id, templateId, callback)
                }, 3)
            })
    }
}
