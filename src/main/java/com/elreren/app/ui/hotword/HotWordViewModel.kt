/*
 * Wraps hot-word requests (list, add, toggle, delete and a per-recording temporary set) in a
 * ViewModel and runs each through loadHttp on viewModelScope, so they are tied to the ViewModel's
 * lifetime. Each method builds a parameter map, hands loadHttp a request lambda plus success and
 * error lambdas, and turns the outcome into its callback. No state is kept between calls, so they
 * can be made in any order.
 */
package com.elreren.app.ui.hotword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.HotWordEntity
import com.elreren.app.http.kHotWordApi
import com.elreren.app.http.loadHttp

/**
 * 热词管理ViewModel
 */
class HotWordViewModel : ViewModel() {
    
    /**
     * 查询热词列表
     */
    fun getHotWordList(callback: (List<HotWordEntity>?, String) -> Unit) {
        // On success the callback gets the data and an empty message; on failure it gets null and
        // the error message. Only this call passes false as loadHttp's last argument.
        viewModelScope.loadHttp({
            kHotWordApi.hotWordList()
        }, { data ->
            callback(data, "")
        }, { _, errorMsg ->
            callback(null, errorMsg)
        }, false)
    }
    
    /**
     * 新增热词
     * @param hotWords 热词
     */
    fun addHotWord(hotWords: String, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>().apply {
            put("hotWords", hotWords)
        }

        // The response data is ignored, so the callback reports only true or false.
        viewModelScope.loadHttp({
            kHotWordApi.hotWordAdd(params)
        }, { data ->
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
    
    /**
     * 开关热词
     * @param id 热词ID
     * @param isOpen 开关状态
     */
    fun switchHotWord(id: Int, isOpen: Boolean) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
            // The flag is sent as a number, so isOpen = true sends isOpen=1.
            put("isOpen", if (isOpen) 1 else 0)
        }
        
        // This method takes no callback, so the caller learns nothing of the outcome.
        viewModelScope.loadHttp({
            kHotWordApi.hotWordSwitch(params)
        }, { _ -> }, { _, errorMsg ->
            // 忽略错误
        })
    }
    
    /**
     * 删除热词
     * @param id 热词ID
     */
    fun deleteHotWord(id: Int, callback: (Boolean) -> Unit) {
        val params = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        
        viewModelScope.loadHttp({
            kHotWordApi.hotWordDelete(params)
        }, { data ->
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
    
    /**
     * 临时热词设置
     * @param recordingId 录音ID
     * @param hotWords 热词
     */
    fun addTempHotWord(recordingId: Int, hotWords: String, callback: (Boolean) -> Unit) {
        // The recording ID and its hot words are sent together in one request.
        val params = hashMapOf<String, Any>().apply {
            put("recordingId", recordingId)
            put("hotWords", hotWords)

        }
        
        viewModelScope.loadHttp({
            kHotWordApi.tempHotWordOpt(params)
        }, { data ->
            callback(true)
        }, { _, _ ->
            callback(false)
        })
    }
    
}
