/*
 * Sends easy-note list, add, update and delete requests through loadHttp in viewModelScope and
 * reports each result to a caller-supplied callback. List loading is paged: pageNum holds the last
 * page that loaded successfully, and loadMoreList asks for the page after it. While a list request
 * is in flight, isRequesting makes further list calls return without running their callbacks.
 */
package com.elreren.app.ui.easynote

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.EasyNoteEntity
import com.elreren.app.http.kEasyNoteApi
import com.elreren.app.http.loadHttp

class EasyNoteViewModel : ViewModel() {
    /**
     * Changes only after a successful list response, so a failed load-more retries the same page
     * next time.
     */
    private var pageNum = 1
    private var isRequesting = false

    private fun getEasyNoteList(curPageNum: Int, callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        if (isRequesting) return
        isRequesting = true
        val params = HashMap<String, Any>()
        params["pageNum"] = curPageNum
        // Each page holds 20 items.
        params["pageSize"] = 20
        viewModelScope.loadHttp(
            { kEasyNoteApi.qry(params) },
            { page ->
                pageNum = curPageNum
                // pageNum is already committed even when the page or its list is null; in that
                // case the callback is never invoked.
                page?.list?.let {
                    callback(true, it)
                }
                isRequesting = false
            },
            { code, msg ->
                callback(false, arrayListOf())
                isRequesting = false
            },
        )
    }

    /**
     * Add, update and delete are not guarded by isRequesting and may overlap.
     */
    fun add(noteContent: String, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["noteContent"] = noteContent
        viewModelScope.loadHttp(
            { kEasyNoteApi.add(params) },
            {
                callback(true)
            },
            { code, msg ->
                callback(false)
            },
        )

    }

    /**
     * Uses the same kEasyNoteApi.add call as add(), differing only by the extra id parameter.
     */
    fun update(id: Int, noteContent: String, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["id"] = id
        params["noteContent"] = noteContent
        viewModelScope.loadHttp(
            { kEasyNoteApi.add(params) },
            {
                callback(true)
            },
            { code, msg ->
                callback(false)
            },
        )
    }

    fun delete(id: Int, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["id"] = id
        viewModelScope.loadHttp(
            { kEasyNoteApi.delete(params) },
            {
                callback(true)
            },
            { code, msg ->
                callback(false)
            },
        )
    }

    /**
     * pageNum returns to 1 only if this request succeeds.
     */
    fun refreshList(callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        getEasyNoteList(1, callback)
    }

    /**
     * For example, after pages 1 and 2 have loaded, pageNum is 2, so this requests page 3.
     */
    fun loadMoreList(callback: (Boolean, List<EasyNoteEntity>) -> Unit) {
        //加载更多
        getEasyNoteList(pageNum + 1, callback)
    }
}
