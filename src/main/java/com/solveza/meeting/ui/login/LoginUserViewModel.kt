/*
 * Wraps the account calls: deleting the account, fetching and caching the current user, updating
 * the profile, uploading an image, one-click login, SMS-code login and sending that code. Every
 * method hands its request block to loadHttp on viewModelScope, so requests run in the ViewModel's
 * scope. Each method reports through a caller-supplied callback: true plus any returned string on
 * success, false plus an empty string on error.
 */
package com.solveza.meeting.ui.login

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solveza.meeting.http.kApiService
import com.solveza.meeting.http.kLoginApi
import com.solveza.meeting.http.loadHttp
import com.solveza.meeting.utils.UserPrefs
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class LoginUserViewModel : ViewModel() {

    // 注销账号
    fun deleteAccount(callback: (Boolean) -> Unit) {
        loadHttp(viewModelScope, {
            kLoginApi.deleteAccount()
        }, success = {
            callback(true)
        }, error = { _, _ ->
            callback(false)
        })
    }

    fun getLoginUser(callback: (Boolean) -> Unit) {
        loadHttp(viewModelScope, {
            kLoginApi.getLoginUser()
        }, success = {
            if (it != null) {
                // The fetched user is cached in UserPrefs before the callback, so code reacting to
                // true can read it. A null user skips both saving and the callback.
                UserPrefs.saveUser(it)
                callback(true)
            }
        }, error = { _, _ ->
            callback(false)
        })
    }

    fun updateUser(avatarUrl: String = "", nickname: String = "", callback: (Boolean) -> Unit) {
        // Only non-empty arguments are sent. For example, updateUser(nickname = "Ann") sends just
        // {nickname=Ann}, and calling it with both defaults sends an empty map.
        val params = HashMap<String, Any>()
        if (nickname.isNotEmpty()) {
            params["nickname"] = nickname
        }
        if (avatarUrl.isNotEmpty()) {
            params["avatarUrl"] = avatarUrl
        }
        loadHttp(viewModelScope, {
            kLoginApi.updateUserInfo(params)
        }, success = {
            callback(true)
        }, error = { _, _ ->
            callback(false)
        })
    }

    fun uploadImage(contentResolver: ContentResolver, uri: Uri, callback: (Boolean, String) -> Unit) {
        // The Uri content is copied to a temp file so it can be sent as a file-backed request
        // body. If openInputStream returns null, the copy is skipped and the empty file is still
        // uploaded.
        val inputStream = contentResolver.openInputStream(uri)

        // 创建临时文件用于保存图片数据
        val tempFile = File.createTempFile("tmp", null, null)
        inputStream?.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        val requestBodyBuilder = MultipartBody.Builder()
        requestBodyBuilder.setType(MultipartBody.FORM)
        requestBodyBuilder.addFormDataPart(tempFile.name, tempFile.name, tempFile.asRequestBody("image/*".toMediaType()))
        val requestBody = requestBodyBuilder.build()

        loadHttp(viewModelScope, {
            kApiService.upload(requestBody)
        }, success = { url ->
            tempFile.delete()
            url?.let {
                // The temp file is deleted on both success and error. A null URL deletes it but
                // invokes no callback.
                callback(true, url)
            }
        }, error = { _, _ ->
            tempFile.delete()
            callback(false, "")
        })
    }

    // 一键登录
    fun loginFlyVerify(opToken: String, operator: String, token: String, callback: (Boolean, String) -> Unit) {
        val params = HashMap<String, Any>()
        // The three values are forwarded unchanged. On success the returned string is passed to
        // the callback, and a null result invokes no callback.
        params["opToken"] = opToken
        params["operator"] = operator
        params["token"] = token
        loadHttp(viewModelScope, {
            kLoginApi.oneClickLogin(params)
        }, success = {
            it?.let {
                callback(true, it)
            }
        }, error = { _, _ ->
            callback(false, "")
        })
    }

    // 通过手机登录
    fun loginVerifyCode(phone: String, code: String, callback: (Boolean, String) -> Unit) {
        val params = HashMap<String, Any>()
        params["account"] = phone
        params["verifyCode"] = code
        // These two enum values match the ones sendVerifyCode sends when it requests the code.
        params["accountTypeEnum"] = "PHONE"
        params["sendVerifyCodeSceneEnum"] = "LOGIN"
        loadHttp(viewModelScope, {
            kLoginApi.loginVerifyCode(params)
        }, success = {
            it?.let {
                callback(true, it)
            }
        }, error = { _, _ ->
            callback(false, "")
        })
    }

    // 发送短信验证码
    fun sendVerifyCode(phone: String, callback: (Boolean) -> Unit) {
        val params = HashMap<String, Any>()
        params["account"] = phone
        params["accountTypeEnum"] = "PHONE"
        params["sendVerifyCodeSceneEnum"] = "LOGIN"
        loadHttp(viewModelScope, {
            kLoginApi.sendVerifyCode(params)
        }, success = {
            callback(true)
        }, error = { _, _ ->
            callback(false)
        })
    }
}
