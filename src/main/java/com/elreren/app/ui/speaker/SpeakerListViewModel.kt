/*
 * Loads the speaker list page by page and deletes speakers through kAudioApi, passing each outcome
 * to a caller-supplied callback as a success flag plus data. Refresh and load-more share one
 * request path, which remembers the last page loaded and drops list requests that overlap.
 */
package com.elreren.app.ui.speaker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.AudioSpeakerEntity
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp

class SpeakerListViewModel:ViewModel() {

    //当前页
    private var pageNum = 1

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Blocks overlapping list fetches: a call made while one is in flight returns at once, and its
     * callback is never invoked.
     */
    private var isRequesting = false

    private fun geSpeakerList(page: Int, callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit){
        if(isRequesting) return
        isRequesting = true

        val params = hashMapOf<String,Any>()
        params["pageNum"] = page
        params["pageSize"] = PAGE_SIZE

        loadHttp(
            viewModelScope,
            { kAudioApi.speakerList(params) },
            success = {
                isRequesting = false
                pageNum = page
                callback(true, it?.list)
            },
            error = { _, _ ->
                isRequesting = false
                callback(false, null)
            }
        )
    }

    fun refreshSpeakerList(callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(1, callback)
    }

    fun loadMore(callback: (Boolean, List<AudioSpeakerEntity>?) -> Unit) {
        geSpeakerList(pageNum + 1, callback)
    }

    fun deleteSpeaker(spokesId: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String,Any>()
        params["spokesId"] = spokesId
        loadHttp(
            viewModelScope,
            { kAudioApi.deleteSpeaker(params) },
            success = {
                callback(true)
            },
            error = { _,_ ->
                callback(false)
            }
        )
    }
}
