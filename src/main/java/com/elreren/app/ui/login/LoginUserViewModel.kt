/*
 * Wraps the login, account and user-config HTTP calls in a ViewModel. Each public method builds a
 * request map or body, runs the matching kLoginApi or kApiService call through loadHttp on
 * viewModelScope, and reports back through a callback. loadHttp takes the request, a success
 * handler and an error handler, plus an optional trailing flag in some calls. Some success
 * handlers also write to UserPrefs: easiest stores the session token and getLoginUser stores the
 * user. These methods share no state, so they can be called in any order.
 */
package com.elreren.app.ui.login

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.DEVICE_ID
import com.elreren.app.combineImageUrl
import com.elreren.app.http.entity.ModifyPhoneResultEntity
import com.elreren.app.http.entity.UserConfigQryEntity
import com.elreren.app.http.entity.UserEntity
import com.elreren.app.http.kApiService
import com.elreren.app.http.kLoginApi
import com.elreren.app.http.loadHttp
import com.elreren.app.utils.UserPrefs
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class LoginUserViewModel : ViewModel() {

    fun sendVerifyCode(
        phone: String, sendVerifyCodeSceneEnum: SendVerifyCodeSceneEnum,
        callback: (Boolean) -> Unit
    ) {
        // The scene is put into the map as the enum value itself, and the phone number is always
        // sent with the PHONE account type.
        val map = HashMap<String, Any?>()
        map["account"] = phone
        map["accountTypeEnum"] = "PHONE"
        map["sendVerifyCodeSceneEnum"] = sendVerifyCodeSceneEnum
        viewModelScope.loadHttp({ kLoginApi.sendVerifyCode(map) }, {
            // The callback gets true as soon as the call succeeds; the response body is not
            // examined.
            callback(true)
        }, { _: String, _: String ->
            callback(false)
        }
        )
    }

    fun loginVerifyCode(
        phone: String,
        code: String,
        callback: (Boolean, String) -> Unit
    ) {
        val map = HashMap<String, Any?>()
        map["account"] = phone
        map["verifyCode"] = code
        map["accountTypeEnum"] = "PHONE"
        map["sendVerifyCodeSceneEnum"] = SendVerifyCodeSceneEnum.LOGIN
        viewModelScope.loadHttp({ kLoginApi.loginVerifyCode(map) }, {
            // Only a non-null token reaches the callback; a null body ends the handler without
            // calling it.
            if (it == null) {
                return@loadHttp
            }
            callback(true, it)
        }, { _: String, _: String ->
            callback(false, "")
        }
        )
    }

    fun easiest(
        callback: (Boolean) -> Unit
    ) {
        val map = HashMap<String, Any?>()
        map["deviceCode"] = DEVICE_ID
        // Logs in by device alone, sending only DEVICE_ID.
        viewModelScope.loadHttp({ kLoginApi.easiest(map) }, {
            // A null token is saved as an empty string, and the callback still gets true.
            UserPrefs.saveSessionToken(it ?: "")
            callback(true)
        }, { _: String, _: String ->
            callback(false)
        }
        )
    }

    fun getLoginUser(
        callback: (Boolean, UserEntity?) -> Unit,
    ) {
        viewModelScope.loadHttp({
            kLoginApi.getLoginUser()
        }, {
            if (it == null) {
                return@loadHttp
            }
            // The user is stored before the callback runs, so the callback can read it back from
            // UserPrefs.
            UserPrefs.saveUser(it)
            callback(true, it)
        }, { _: String, _: String ->
            callback(false, null)
        })
    }

    fun updateUser(
        avatarUrl: String = "",
        nickname: String = "",
        callback: (Boolean) -> Unit,
    ) {
        val map = HashMap<String, Any?>()
        // Only non-empty fields are sent. With both defaults left, the map is empty and the update
        // is still requested.
        if (nickname.isNotEmpty()) {
            map["nickname"] = nickname
        }
        if (avatarUrl.isNotEmpty()) {
            map["avatarUrl"] = avatarUrl
        }
        viewModelScope.loadHttp({
            kLoginApi.updateUserInfo(map)
        }, {
            callback(true)
        }, { _: String, _: String ->
            callback(false)
        }
        )
    }

    /**
     * 上传图片，得到图片名称
     */
    fun uploadImage(
        contentResolver: ContentResolver, uri: Uri,
        callback: (Boolean, String) -> Unit,
    ) {
        val inputStream = contentResolver.openInputStream(uri)
        // A null prefix directory places the file in the system temp directory. If openInputStream
        // returns null, the copy is skipped and an empty file is uploaded.
        val file = File.createTempFile("tmp", null, null)

        // 先把选中的图片复制到临时文件
        inputStream?.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        val fileName = file.name
        val requestBody: RequestBody = file
            .asRequestBody("image/*".toMediaType())
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(fileName, fileName, requestBody)
            .build()
        viewModelScope.loadHttp({
            kApiService.uploadImage(body = body)
        }, {
            // The temp file is deleted on both the success and the error path before the callback
            // runs.
            file.delete()
            if (it == null) {
                return@loadHttp
            }
            // The returned image name is passed through combineImageUrl, and the callback gets the
            // result.
            callback(true, combineImageUrl(it))
        }, { _: String, _: String ->
            file.delete()
            callback(false, "")
        })
    }

    /**
     * 修改手机号
     */
    fun modifyPhone(
        phone: String,
        code: String,
        callback: (Boolean, ModifyPhoneResultEntity?) -> Unit,
    ) {
        val map = HashMap<String, Any?>()
        map["phone"] = phone
        map["verifyCode"] = code

        viewModelScope.loadHttp({
            kLoginApi.modifyPhone(map)
        }, {
            if (it == null) {
                // A null body counts as a failure. Both failure paths pass an empty
                // ModifyPhoneResultEntity, not null.
                callback(false, ModifyPhoneResultEntity())
                return@loadHttp
            }
            callback(true, it)
        }, { _: String, _: String ->
            callback(false, ModifyPhoneResultEntity())
        }
        )
    }

    /**
     * 删除账号
     */
    fun deleteAccount(
        callback: (Boolean) -> Unit,
    ) {
        viewModelScope.loadHttp({
            kLoginApi.deleteAccount()
        }, {
            callback(true)
        }, { _: String, _: String ->
            callback(false)
        }
        )
    }

    fun userConfigOpt(
        array: Array<JsonObject>,
        callback: (Boolean, Boolean) -> Unit,
    ) {
        // The whole array is sent as one list under a single key.
        val map: Map<String, Array<JsonObject>> = mapOf("aiHjUserConfigOptReqList" to array)
        viewModelScope.loadHttp({
            kLoginApi.userConfigOpt(map)
        }, {
            // The second flag is true only when the response equals "on"; "off" or null gives
            // false.
            callback(true, it == "on")
        }, { _: String, _: String ->
            callback(false, false)
        }, false
        )
    }

    fun userConfigQry(
        callback: (Boolean, List<UserConfigQryEntity>) -> Unit,
    ) {
        viewModelScope.loadHttp({
            kLoginApi.userConfigQry()
        }, {
            // A null list becomes an empty ArrayList, so the callback never receives null.
            callback(true, it ?: ArrayList())
        }, { _: String, _: String ->
            callback(false, ArrayList())
        }, false
        )
    }

    fun getPcShareConfig(callback: (Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kApiService.configPcFileShare()
        }, {
            // A single Boolean is used here, so a failed request and an "off" response both give
            // false.
            callback(it == "on")
        }, { _: String, _: String ->
            callback(false)
        }, false
        )
    }

    fun hjIsBuyer(callback: (Boolean, Boolean) -> Unit) {
        viewModelScope.loadHttp({
            kLoginApi.hjIsBuyer()
        }, {
            // As in userConfigOpt, the first flag reports success and the second is true only for
            // "on".
            callback(true, it == "on")
        }, { _: String, _: String ->
            callback(false, false)
        }, false
        )
    }
}
