/*
 * Sends the settings-screen requests through kApiService and reports each outcome to a callback
 * supplied by the caller. These requests are roast posts, feedback, student and disability image
 * submissions and queries, and the QR code fetch. Each method builds a string-keyed request map
 * and passes the API call to loadHttp on viewModelScope. The success handler maps to true, plus
 * the returned entity for the two queries, and the error handler maps to false or null. Error
 * codes and messages are dropped, so callers learn only whether the request succeeded.
 */
package com.elreren.app.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.entity.DisabilityQryEntity
import com.elreren.app.http.kApiService
import com.elreren.app.http.loadHttp

class SettingViewModel : ViewModel() {
    fun submitRoast(content: String, phone: String = "", imgList: List<String> = arrayListOf<String>(), callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>().apply {
            put("content", content)
            put("phone", phone)
            // The image list is sent under picImage. Its default is empty, so leaving out images
            // still sends the key with an empty list.
            put("picImage", imgList)
        }
        viewModelScope.loadHttp({ kApiService.roastAdd(map) }, {
            callback(true)
        }, { errCode, msg ->
            callback(false)
        })
    }
    fun submitFeedback(content: String, contact: String = "", callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>().apply {
            put("content", content)
            // An empty contact is still put into the map, so the key is sent on every call.
            put("contact", contact)
        }
        viewModelScope.loadHttp({ kApiService.issueAdd(map) }, {
            callback(true)
        }, { errCode, msg ->
            callback(false)
        })
    }

    fun studentAdd(imageUrl: String, callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>().apply {
            put("imageUrl", imageUrl)
        }
        viewModelScope.loadHttp({ kApiService.studentAdd(map) }, {
            callback(true)
        }, { errCode, msg ->
            callback(false)
        })
    }

    fun studentQry(callback: (Boolean, DisabilityQryEntity?) -> Unit) {
        // The map stays empty but is still passed, because the API call takes a map argument.
        val map = hashMapOf<String, Any>().apply {

        }
        viewModelScope.loadHttp({ kApiService.studentQry(map) }, {
            callback(true, it)
        }, { errCode, msg ->
            callback(false, null)
        })
    }

    fun disabilityAdd(imageUrl: String, callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>().apply {
            put("imageUrl", imageUrl)
        }
        viewModelScope.loadHttp({ kApiService.disabilityAdd(map) }, {
            callback(true)
        }, { errCode, msg ->
            callback(false)
        })
    }

    fun disabilityQry(callback: (Boolean, DisabilityQryEntity?) -> Unit) {
        val map = hashMapOf<String, Any>().apply {

        }
        viewModelScope.loadHttp({ kApiService.disabilityQry(map) }, {
            callback(true, it)
        }, { errCode, msg ->
            callback(false, null)
        })
    }

    fun getQRCode(callback: (String) -> Unit) {
        val map = hashMapOf<String, Any>().apply {

        }
        // A null entity and a null hjQrCodeImg both give an empty string, the same value the error
        // path sends. Callers therefore cannot tell a failed request from a missing image.
        viewModelScope.loadHttp({ kApiService.getQRCode(map) }, { entity ->
            entity?.hjQrCodeImg.let { callback(it ?: "") }
        }, { errCode, msg ->
            callback("")
        })
    }
}
