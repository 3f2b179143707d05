/*
 * Sends two share-link requests, one to add a link and one to query its task, and turns each
 * response into a success flag plus a value. A null result and a request error both report false,
 * with an empty id or a default ShareLinkQryEntity, so callbacks never receive null.
 */
package com.elreren.app.ui.importv3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.ShareLinkQryEntity
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import java.util.HashMap

class ImportAudioViewModel : ViewModel() {

    fun sharelinkAdd(shareLink: String, callback: (success: Boolean, taskId: String) -> Unit) {

        val req = HashMap<String, Any>()
        req["shareLink"] = shareLink

        viewModelScope.loadHttp({ kAudioApi.sharelinkAdd(req) }, fun(task_id) {
            // A null task_id is reported to the caller as a failure with an empty id.
            if (task_id == null) return callback.invoke(false, "")
            callback.invoke(true, task_id)
        }, fun(_, _) {
            // Request errors are reported the same way as a null task id.
            callback.invoke(false, "")
        })
    }

    fun sharelinkQry(taskId: String, callback: (success: Boolean, data: ShareLinkQryEntity) -> Unit) {

        val req = HashMap<String, Any>()
        req["taskId"] = taskId

        viewModelScope.loadHttp({ kAudioApi.sharelinkQry(req) }, fun(result) {
            // A null result yields a freshly constructed default entity instead of null.
            if (result == null) return callback.invoke(false, ShareLinkQryEntity())
            callback.invoke(true, result)
        }, fun(_, _) {
            callback.invoke(false, ShareLinkQryEntity())
        }, false)
    }
}
