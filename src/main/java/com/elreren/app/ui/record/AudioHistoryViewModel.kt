/*
 * Fetches, searches, renames and deletes recordings through kAudioApi on viewModelScope, reporting
 * each outcome to the caller's callback. Paging shares pageNum and isRequesting: refreshAudioList
 * asks for page 1, loadMore for pageNum + 1, and pageNum only moves once a page arrives. Search
 * runs outside that paging state and cancels its previous request first.
 */
package com.elreren.app.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import kotlinx.coroutines.Job

/** 历史录音ViewModel */
class AudioHistoryViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Last page loaded successfully; it starts at 1, so a loadMore before any refresh asks for
     * page 2.
     */
    private var pageNum = 1
    private var isRequesting = false

    private var searchJob: Job? = null

    /** 分页加载录音列表 */
    private fun getAudioList(
        page: Int,
        hjType: String,
        callback: (loadSuccess: Boolean, list: List<AudioDetailEntity>?) -> Unit,
    ) {
        // A call made while a page request is in flight returns without ever invoking its
        // callback.
        if (isRequesting) return
        isRequesting = true
        val params = hashMapOf<String, Any>(
            "pageNum" to page,
            "pageSize" to PAGE_SIZE,
        )
        // An empty hjType leaves the key out, so the server sees only pageNum and pageSize.
        if (hjType.isNotEmpty()) {
            params["hjType"] = hjType
        }
        viewModelScope.loadHttp({
            kAudioApi.audioList(params)
        }, onSuccess = {
            isRequesting = false
            pageNum = page
            callback(true, it?.list)
        }, onFail = { _, _ ->
            isRequesting = false
            callback(false, null)
        }, false)
    }

    /** 重新加载录音列表 */
    fun refreshAudioList(
        hjType: String = "",
        callback: (loadSuccess: Boolean, list: List<AudioDetailEntity>?) -> Unit,
    ) {
        getAudioList(1, hjType, callback)
    }

    /** 加载更多 */
    fun loadMore(
        hjType: String = "",
        callback: (loadSuccess: Boolean, list: List<AudioDetailEntity>?) -> Unit,
    ) {
        // Because pageNum changes only on success, a failed loadMore from page 2 asks for page 3
        // again next time.
        getAudioList(pageNum + 1, hjType, callback)
    }

    /** 搜索录音 */
    fun searchAudioList(
        recordingName: String,
        callback: (loadSuccess: Boolean, list: List<AudioDetailEntity>?) -> Unit,
    ) {
        // The previous search's job is cancelled before a new one starts; search uses a fixed size
        // of 50 and leaves pageNum untouched.
        searchJob?.cancel()
        val params = hashMapOf<String, Any>(
            "recordingName" to recordingName,
            "pageSize" to 50,
        )
        searchJob = viewModelScope.loadHttp({
            kAudioApi.audioList(params)
        }, onSuccess = {
            callback(true, it?.list)
        }, onFail = { _, _ ->
            callback(false, null)
        })
    }

    /** 修改名称 */
    fun updateAudio(id: Int, recordingName: String, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>(
            "id" to id,
            "recordingName" to recordingName
        )
        viewModelScope.loadHttp({
            kAudioApi.audioUpdate(params)
        }, onSuccess = {
            callback(true)
        }, onFail = { _, _ ->
            callback(false)
        })
    }

    /** 删除录音 */
    fun deleteAudio(id: Int, callback: (Boolean) -> Unit) {
        // Wraps the single id as a one-item idList so both overloads send the same request.
        deleteAudio(listOf(id), callback)
    }

    /** 删除录音 */
    fun deleteAudio(idList: List<Int>, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>("idList" to idList)
        viewModelScope.loadHttp({
            kAudioApi.audioDelete(params)
        }, onSuccess = {
            callback(true)
        }, onFail = { _, _ ->
            callback(false)
        })
    }
}
