/*
 * Sends user feedback through kApiService.issueAdd inside viewModelScope and reports true or false
 * to the caller's callback.
 */
package com.solveza.meeting.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.http.kApiService
import com.solveza.meeting.http.loadHttp

class SettingViewModel : ViewModel() {

    /**
     * 意见反馈
     */
    fun submitFeedback(content: String, contact: String = "", callback: (Boolean) -> Unit) {
        // The request body keys are content and contact; contact is an empty string when the
        // caller omits it.
        val map = hashMapOf<String, Any>()
        map["content"] = content
        map["contact"] = contact
        viewModelScope.loadHttp({
            kApiService.issueAdd(map)
        }, {
            callback.invoke(true)
        }, { _, _ ->
            callback.invoke(false)
        })
    }
}
