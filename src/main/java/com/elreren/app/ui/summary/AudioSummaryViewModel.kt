/*
 * Wraps the audio summary requests for a screen: each method packs its arguments into a
 * string-keyed map, hands a request lambda to loadHttp on viewModelScope, and reports the result
 * through a callback supplied by the caller. Because every request runs in viewModelScope, it is
 * tied to the ViewModel's lifetime. Polling fetches one state per call and, on failure, schedules
 * itself again after a delay.
 */
package com.elreren.app.ui.summary

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import com.elreren.app.http.kAudioDetailApi
import com.elreren.app.http.loadHttp
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

class AudioSummaryViewModel : ViewModel() {

    /*
    * id  录音文件id
    * */
    fun audioSummaryQry(
        id: Int,
        templateId: Int,
        callback: (suc: Boolean, entity: com.elreren.app.http.entity.AudioSummaryEntity?) -> Unit
    ) {
        // The request sends the keys "id" and "templateId"; on failure the callback gets false
        // with a null entity, so callers must check suc before using the entity.
        val map = HashMap<String, Any>()
        map["id"] = id
        map["templateId"] = templateId
        loadHttp(
            executer = {
                kAudioDetailApi.audioSummaryQry(
                    map
                )
            },
            success = {
                callback(true, it)
            },
            failed = { _, _ ->
                callback(false, null)
            },
            scope = viewModelScope
        )
    }

    /*
    * 生成智能摘要
    * */
    fun audioSummaryByTemplate(
        recordingId: Int,
        templateId: Int,
        callback: (suc: Boolean) -> Unit
    ) {
        val map: MutableMap<String, Any> = HashMap()
        map["recordingId"] = recordingId
        map["templateId"] = templateId
        // Success reports true without passing any response body on, and failure drops code and
        // msg, so the caller only learns a boolean.
        loadHttp(
            executer = {
                kAudioDetailApi.audioSummaryByTemplate(
                    map
                )
            },
            success = {
                callback.invoke(true)
            },
            failed = { code, msg ->
                callback.invoke(false)
            },
            scope = viewModelScope
        )
    }


    /*录音文件 模板 列表*/
    fun audioSummaryTemplateList(
        recordingId: Int,
        callback: (suc: Boolean, list: List<AudioSummaryTemplateEntity>?) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        // On success the list is forwarded as received; on failure the callback gets false and
        // null.
        loadHttp(
            executer = {
                kAudioDetailApi.audioSummaryTemplateList(
                    map
                )
            },
            success = {
                callback.invoke(true, it)
            },
            failed = { _, _ ->
                callback.invoke(false, null)
            },
            scope = viewModelScope
        )

    }

    /**
     * 导出报告
     * */
    fun export(
        id: Int,
        templateId: Int,
        aiHjExportTypeEnum: AudioShareExportTypeEnum,
        callback: (suc: Boolean, reportSign: String) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["templateId"] = templateId
        // The enum value itself is put into the map, not its name or ordinal.
        map["aiHjExportTypeEnum"] = aiHjExportTypeEnum
        loadHttp(
            executer = {
                kAudioDetailApi.exportSummary(
                    map
                )
            },
            success = {
                callback.invoke(true, it ?: "")
            },
            failed = { _, _ ->
                callback.invoke(false, "")
            },
            scope = viewModelScope
        )
    }


    /*
    * id  录音文件id
     * */
    fun polling(
        id: Int,
        templateId: Int,
        callback: (state: AudioDetailStateEntity) -> Unit
    ) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["templateId"] = templateId
        loadHttp(
            executer = { kAudioDetailApi.audioDetailPolling(map) },
            success = {
                if (it != null) {
                    // A null state skips the callback, and success never reschedules, so the
                    // caller must call polling again for the next state.
                    callback(it)
                }
            },
            failed = { code, msg ->
                // retry after 3 seconds
                viewModelScope.launch {
                    // After each failure the call waits 3000 ms and repeats with the same
                    // arguments. This repeats until a request succeeds or viewModelScope is
                    // cancelled.
                    delay(3000L)
                    polling(id, templateId, callback)
                }
            },
            scope = viewModelScope
        )
    }
}
