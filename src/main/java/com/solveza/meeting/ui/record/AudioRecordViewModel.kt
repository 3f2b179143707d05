/*
 * Lists, searches, renames and deletes audio records through kAudioApi, launching each request
 * with loadHttp in viewModelScope and reporting results through callbacks. Paging state lives in
 * pageNum and isRequesting. refreshAudioList and loadMore both go through getAudioList, which lets
 * only one paging request run at a time. Searching is tracked separately by searchJob, so a new
 * search cancels the previous one without touching paging.
 */
package com.solveza.meeting.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.http.kAudioApi
import com.solveza.meeting.http.loadHttp
import kotlinx.coroutines.Job

class AudioRecordViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Last page that loaded successfully; loadMore requests the page after it.
     */
    private var pageNum = 1
    /**
     * True while a paging request runs; until it clears, further refresh or loadMore calls return
     * without ever invoking their callback.
     */
    private var isRequesting = false
    private var searchJob: Job? = null

    fun refreshAudioList(
        hjType: String = "",
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        getAudioList(1, hjType, callback)
    }

    fun loadMore(
        hjType: String = "",
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        getAudioList(pageNum + 1, hjType, callback)
    }

    private fun getAudioList(
        page: Int,
        hjType: String,
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        if (isRequesting) return
        isRequesting = true

        val params = hashMapOf<String, Any>(
            "pageNum" to page,
            "pageSize" to PAGE_SIZE
        )
        // An empty hjType sends no filter key at all rather than an empty value.
        if (hjType.isNotEmpty()) {
            params["hjType"] = hjType
        }

        viewModelScope.loadHttp(
            { kAudioApi.audioList(params) },
            { pageEntity ->
                isRequesting = false
                // pageNum advances only on success. With pageNum at 3, loadMore asks for page 4;
                // if that fails, pageNum stays 3 and the next loadMore asks for 4 again.
                pageNum = page
                callback(true, pageEntity?.list)
            },
            { _, _ ->
                isRequesting = false
                callback(false, null)
            },
            false
        )
    }

    fun searchAudioList(
        recordingName: String,
        callback: (success: Boolean, list: List<AudioDetailEntity>?) -> Unit
    ) {
        // Drop any search that is still running before starting a new one
        searchJob?.cancel()
        // A search asks for up to 50 records in one request, sends no pageNum, and leaves the
        // paging state unchanged.
        val param = hashMapOf<String, Any>(
            "recordingName" to recordingName,
            "pageSize" to 50
        )
        searchJob = viewModelScope.loadHttp(
            { kAudioApi.audioList(param) },
            { pageEntity ->
                callback(true, pageEntity?.list)
            },
            { _, _ ->
                callback(false, null)
            }
        )
    }

    fun updateAudio(
        id: Int,
        recordingName: String,
        callback: (success: Boolean) -> Unit
    ) {
        val params = hashMapOf<String, Any>(
            "id" to id,
            "recordingName" to recordingName
        )
        viewModelScope.loadHttp(
            { kAudioApi.audioUpdate(params) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    fun deleteAudio(
        idList: List<Int>,
        callback: (success: Boolean) -> Unit
    ) {
        val params = hashMapOf<String, Any>("idList" to idList)
        viewModelScope.loadHttp(
            { kAudioApi.audioDelete(params) },
            { callback(true) },
            { _, _ -> callback(false) }
        )
    }

    /**
     * Wraps the single id in a one-element list and passes it to the batch delete.
     */
    fun deleteAudio(
        id: Int,
        callback: (success: Boolean) -> Unit
    ) {
        deleteAudio(listOf(id), callback)
    }
}
