/*
 * Sends the hot word list, add, delete and on/off requests through loadHttp in viewModelScope,
 * passing the parameters as string-keyed maps. Delete, add and list report their results through
 * caller callbacks, while the switch call ignores both success and failure.
 */
package com.solveza.meeting.ui.hotword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.http.entity.HotWordEntity
import com.solveza.meeting.http.kHotWordApi
import com.solveza.meeting.http.loadHttp
import java.util.HashMap

class HotWordViewModel : ViewModel() {

    fun switchHotWord(id: Int, isOpen: Boolean) {
        val map = HashMap<String, Any>()
        map.put("id", id)
        // Encodes the flag as 1 or 0, the same values HotWordVH reads back from isOpen.
        map.put("isOpen", if (isOpen) 1 else 0)
        viewModelScope.loadHttp(
            {
                kHotWordApi.hotWordSwitch(map)
            },
            {

            },
            { _, _ ->

            })
    }

    fun deleteHotWord(id: Int, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("id", id)
        viewModelScope.loadHttp(
            {
                kHotWordApi.hotWordDelete(map)
            },
            {
                // Callers get only true or false, and the error details from the failure lambda
                // are dropped.
                callback(true)
            },
            { _, _ ->
                callback(false)
            })
    }


    fun getHotWordList( callback: (List<HotWordEntity>?, String) -> Unit) {
        viewModelScope.loadHttp(
            {
                kHotWordApi.hotWordList()
            },
            {
                // An empty string marks success. On failure the list is null and the string holds
                // the error, so callers can branch on the null list.
                callback(it, "")
            },
            { _, error ->
                callback(null, error)
            },
            false)
    }

    fun addHotWord(hotWords: String, callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        map.put("hotWords", hotWords)
        viewModelScope.loadHttp(
            {
                kHotWordApi.hotWordAdd(map)
            },
            {
                callback(true)
            },
            { _, _ ->
                callback(false)
            })

    }
}
