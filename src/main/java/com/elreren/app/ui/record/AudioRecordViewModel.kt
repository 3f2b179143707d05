/*
 * Wraps the audio recording API (paged list, name search, rename, delete) in coroutines on
 * viewModelScope and reports each outcome through callbacks. Paging shares pageNum and the
 * isRequesting flag: refresh asks for page 1, and loadMore asks for the page after the last one
 * that loaded successfully. Search keeps its own job and leaves the paging state alone.
 */
package com.elreren.app.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import kotlinx.coroutines.Job

// 录音操作结果回调
private typealias AudioRecordListener = (Boolean) -> Unit


class AudioRecordViewModel : ViewModel() {

    companion object {
        const val PAGE_SIZE = 20
    }

    // 请求中，防止重复请求
    private var isRequesting = false
    private var searchJob: Job? = null
    /**
     * Last page that loaded successfully; it starts at 1, so a loadMore before any refresh asks
     * for page 2.
     */
    private var pageNum = 1

    // 删除录音
    fun deleteAudio(audioId: Int,callback: AudioRecordListener) {
        deleteAudio(listOf(audioId), callback)
    }
    // 加载更多录音数据
    fun loadMore(hjType: String = "",callback: (Boolean, List<AudioDetailEntity>?) -> Unit) {
        // After pages 1 and 2 load, pageNum is 2 and this requests page 3; a failed load leaves
        // pageNum unchanged, so a retry asks for the same page.
        getAudioList(pageNum + 1, hjType, callback)
    }

    // 刷新数据
    fun refreshAudioList(hjType: String = "",callback: (Boolean, List<AudioDetailEntity>?) -> Unit) {
        getAudioList(1, hjType, callback)
    }

    // 匹配录音名称
    fun searchAudioList(recordingName: String,callback: (Boolean, List<AudioDetailEntity>?) -> Unit)  {
        // Cancels the previous query's job before a newer one starts.
        searchJob?.cancel()
        val paramsMap=HashMap<String,Any>().apply {
            put("recordingName",recordingName)
            // Search always fetches one page of 50 and never changes pageNum.
            put("pageSize", 50)
        }
        searchJob = viewModelScope.loadHttp({ kAudioApi.audioList(paramsMap) },success={ it ->
            callback(true, it?.list)
        },fail={ code,msg->
            callback(false, null)
        })
    }

    // 修改录音
    fun updateAudio(audioId: Int, recordingName: String, callback: AudioRecordListener) {
        val params = HashMap<String, Any>()
        params["id"] = audioId
        params["recordingName"] = recordingName
        viewModelScope.loadHttp({ kAudioApi.audioUpdate(params) },success={ it ->
            callback(true)
        },fail={ code,msg->
            callback(false)
        })
    }
    // 删除录音
    fun deleteAudio(idList: List<Int>, callback: AudioRecordListener) {
        val params = HashMap<String, Any>()
        params["idList"] = idList
        viewModelScope.loadHttp({ kAudioApi.audioDelete(params) },success={ it ->
            callback(true)
        },fail={ code,msg->
            callback(false)
        })
    }
    // 获取录音列表
    private fun getAudioList(
        pageNum: Int,
        hjType: String,
        callback: (Boolean, List<AudioDetailEntity>?) -> Unit
    ) {
        // While a list request is pending, further calls return without ever invoking their
        // callback.
        if (isRequesting) return
        isRequesting = true
        var paramsMap=HashMap<String,Any>().apply {
            put("pageNum",pageNum)
            put("pageSize", PAGE_SIZE)
            // An empty hjType leaves the filter out entirely.
            if(hjType.isNotEmpty()){
                put("hjType",hjType)
            }
        }
        // Both branches clear isRequesting; otherwise every later list request would be ignored.
        viewModelScope.loadHttp({ kAudioApi.audioList(paramsMap) },success={ it ->
            isRequesting = false
            this.pageNum = pageNum
            callback(true,it?.list)
        },fail={ code,msg->
            isRequesting = false
            callback(false,null)
        }, false)
    }



}
