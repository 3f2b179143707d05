/*
 * Loads a paged speaker list over HTTP and deletes speakers, reporting each result through a
 * caller callback. Refresh and load-more share one private loader, which keeps the current page
 * and an in-flight flag, so the stored page only changes when a page request succeeds.
 */
package com.solveza.meeting.ui.speaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.http.entity.AudioSpeakerEntity
import com.solveza.meeting.http.kAudioApi
import com.solveza.meeting.http.loadHttp

class SpeakerListViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    private var pageNum = 1
    private var isRequesting = false

    private fun geSpeakerList(
        loadPageNum: Int,
        callback: (isSuccess: Boolean, list: List<AudioSpeakerEntity>?) -> Unit
    ) {
        // A call made while a list request is still running returns at once and never invokes its
        // callback.
        if (isRequesting) return
        isRequesting = true
        loadHttp(viewModelScope, {
            kAudioApi.speakerList(hashMapOf<String, Any>("pageNum" to loadPageNum, "pageSize" to PAGE_SIZE))
        }, {
            isRequesting = false
            // Stored only on success, so after a failed loadMore the next loadMore asks for the
            // same page again.
            pageNum = loadPageNum
            callback(true, it?.list)
        }, { _, errorMsg ->
            isRequesting = false
            callback(false, null)
        })
    }

    fun refreshSpeakerList(callback: (isSuccess: Boolean, list: List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(1, callback)
    }

    fun loadMore(callback: (isSuccess: Boolean, list: List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(pageNum + 1, callback)
    }

    fun deleteSpeaker(id: Int, callback: (isSuccess: Boolean) -> Unit) {
        loadHttp(viewModelScope, {
            kAudioApi.deleteSpeaker(hashMapOf<String, Any>("spokesId" to id))
        }, {
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
}
