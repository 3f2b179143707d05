/*
 * Drives a check-in screen by making calls through kCheckInApi inside viewModelScope with
 * loadHttp, then reporting each result to a caller callback whose first argument is a success
 * flag. The history list is paged: refreshList asks for page 1 and loadMore for the page after the
 * last one that loaded. A shared isRequesting flag drops any list request made while another is in
 * flight. The check-in, reminder and task calls do not use that flag.
 */
package com.elreren.app.ui.checkin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.kCheckInApi
import com.elreren.app.http.loadHttp
import com.elreren.app.http.entity.CheckInEntity
import com.elreren.app.http.entity.CheckInHistoryEntity
import com.elreren.app.http.entity.CheckInTaskEntity

class CheckInViewModel : ViewModel() {

    companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Last page that loaded successfully; it changes only in onSuccess, so a failed loadMore
     * retries the same page. For example, after pages 1 and 2 load, pageNum is 2 and loadMore asks
     * for 3; if that fails, pageNum stays 2.
     */
    private var pageNum = 1

    private var isRequesting = false

    private fun getList(page: Int, callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        // A dropped request returns without calling the callback, so the caller gets no reply for
        // it.
        if (isRequesting) return
        isRequesting = true
        val map = hashMapOf<String, Any>()
        map["pageNum"] = page
        map["pageSize"] = PAGE_SIZE
        viewModelScope.loadHttp(
            resp = { kCheckInApi.checkInList(map) },
            onSuccess = {
                isRequesting = false
                pageNum = page
                callback(true, it?.list)
            },
            onError = { _, _ ->
                isRequesting = false
                callback(false, null)
            },
            false
        )
    }

    fun refreshList(callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        getList(1, callback)
    }

    fun loadMore(callback: (Boolean, List<CheckInHistoryEntity>?) -> Unit) {
        getList(pageNum + 1, callback)
    }


    /**
     * The callback always gets a non-null entity: an empty CheckInEntity is passed when the body
     * is null or the call fails.
     */
    fun checkIn(callback: (Boolean, CheckInEntity) -> Unit) {
        viewModelScope.loadHttp(
            resp = { kCheckInApi.checkIn() },
            onSuccess = {
                callback(true, it ?: CheckInEntity())
            },
            onError = { _, _ ->
                callback(false, CheckInEntity())
            }
        )
    }

    fun checkInRemind(callback: (Boolean) -> Unit) {

        val map = hashMapOf<String, Any>()
        map["userCheckInReminder"] = "on"
        viewModelScope.loadHttp(
            resp = { kCheckInApi.checkInReminder(map) },
            onSuccess = {
                callback(true)
            },
            onError = { _, _ ->
                callback(false)
            }
        )
    }

    fun checkInRemindQry(callback: (Boolean, Boolean) -> Unit) {
        // When the body is null the callback is not called at all, and any reminder value other
        // than "on" is reported as off.
        viewModelScope.loadHttp(
            resp = { kCheckInApi.checkInReminderQry() },
            onSuccess = {
                it?.let { callback(true, it.userCheckInReminder == "on") }
            },
            onError = { _, _ ->
                callback(false, false)
            }
        )
    }

    fun checkInTask(callback: (Boolean, List<CheckInTaskEntity>) -> Unit) {
        // As with the reminder query, a null body means no callback, while an error passes an
        // empty list.
        viewModelScope.loadHttp(
            resp = { kCheckInApi.checkInTask() },
            onSuccess = {
                it?.let { callback(true, it) }
            },
            onError = { _, _ ->
                callback(false, arrayListOf())
            }
        )
    }
}
