/*
 * Each method puts its arguments into a string-keyed map, hands a request on kAudioDetailApi to
 * loadHttp together with viewModelScope, and turns the success or failure branch into a call of
 * the caller's callback. The methods share no state, so they can be called in any order. Only
 * polling goes on by itself, relaunching its request after each failure.
 */
package com.elreren.app.ui.detail.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.kAudioDetailApi
import com.elreren.app.http.loadHttp
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioSummaryViewModel : ViewModel() {

    /**
     * Only the outcome reaches the caller: the response body is dropped and the callback gets true
     * on success or false on failure.
     */
    fun audioSummaryByTemplate(recordingId: Int, templateId: Int, callback: (b: Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["templateId"] = templateId
        loadHttp(viewModelScope, {
            kAudioDetailApi.audioSummaryByTemplate(map)
        }, { _ ->
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }

    fun audioSummaryQry(id: Int, templateId: Int, callback: (b: Boolean, entity: AudioSummaryEntity?) -> Unit) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["templateId"] = templateId
        loadHttp(viewModelScope, {
            kAudioDetailApi.audioSummaryQry(map)
        }, { entity ->
            callback.invoke(true, entity)
        }, { _, _ ->
            callback.invoke(false, null)
        })
    }

    fun audioSummaryTemplateList(recordingId: Int, callback: (b: Boolean, entity: MutableList<AudioSummaryTemplateEntity>?) -> Unit) {
        val map = HashMap<String, Any?>()
        map["recordingId"] = recordingId
        loadHttp(viewModelScope, {
            kAudioDetailApi.audioSummaryTemplateList(map)
        }, { entity ->
            callback.invoke(true, entity)
        }, { _, _ ->
            callback.invoke(false, null)
        })
    }

    /**
     * The enum value itself is put into the map, not its name or ordinal.
     */
    fun export(id: Int, templateId: Int, aiHjExportTypeEnum: AudioShareExportTypeEnum, callback: (b: Boolean, url: String) -> Unit) {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map.put("id", id)
        map.put("templateId", templateId)
        map.put("aiHjExportTypeEnum", aiHjExportTypeEnum)
        loadHttp(viewModelScope, {
            kAudioDetailApi.exportSummary(map)
        }, { url ->
            callback.invoke(true, if (url == null) "" else url)
        }, { _, _ ->
            callback.invoke(false, "")
        })
    }

    /**
     * A non-null result is delivered once and polling stops here. A null success result gives
     * neither a callback nor a retry, so the caller waits with no reply.
     */
    fun polling(id: Int, templateId: Int, callback: (entity: AudioDetailStateEntity) -> Unit) {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map.put("id", id)
        map.put("templateId", templateId)
        loadHttp(viewModelScope, {
            kAudioDetailApi.audioDetailPolling(map)
        }, {
            if (it != null) callback.invoke(it)
        }, { _, _ ->
            // Retry the poll after 3 seconds when the request fails
            viewModelScope.launch {
                delay(3000L)
                // Each failure schedules one more attempt with the same arguments and callback,
                // without limit. The delay is launched in viewModelScope, so the retries end when
                // that scope is cancelled.
                polling(id, templateId, callback)
            }
        })
    }

    fun recTemplateOpt(recordingId: Int, templateId: Int, callback: (b: Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["templateId"] = templateId
        // The type is fixed to "recording" here and in recTemplateQry.
        map["type"] = "recording"
        loadHttp(viewModelScope, {
            kAudioDetailApi.recTemplateOpt(map)
        }, { _ ->
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }

    fun recTemplateQry(recordingId: Int, callback: (b: Boolean, templateId: Int?) -> Unit) {
        val map = HashMap<String, Any>()
        map["recordingId"] = recordingId
        map["type"] = "recording"
        loadHttp(viewModelScope, {
            kAudioDetailApi.recTemplateQry(map)
        }, { entity ->
            if (entity != null) callback.invoke(true, entity.templateId)
        }, { _, _ ->
            callback.invoke(false, 0)
        })
    }

}
