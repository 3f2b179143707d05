/*
 * Keeps the logged-in user's state in the private user_data SharedPreferences file: the user
 * entity as Gson JSON, the session token and a phone-login flag. Every write uses commit, so it
 * blocks until stored. hasLogin needs both a non-empty token and the flag, so saveSessionToken and
 * phoneLogin must both be called, and isVip decodes the stored user again on each call.
 */
package com.elreren.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.elreren.app.App
import com.elreren.app.http.entity.UserEntity
import com.google.gson.Gson

object UserPrefs {

    private const val PREFS_NAME = "user_data"

    /**
     * 用户信息
     */
    private const val KEY_USER_JSON = "user_json"


    /**
     * 会话ID
     */
    private const val KEY_SESSION_TOKEN = "session_token"

    /**
     * phone 方式登录
     */
    private const val KEY_PHONE_LOGIN = "phone_login"


    /**
     * Opened lazily through App.instance, so that must be set before any member here is first
     * used.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }


    private val gson = Gson()

    /**
     * Wipes the token and phone-login flag too, so hasLogin turns false afterwards.
     */
    fun clear() {
        sharedPreferences.edit().apply {
            //清除全部数据
            clear()
        }.commit()
    }

    /**
     * 保存用户信息
     */
    fun saveUser(user: UserEntity) {

        val userJson = gson.toJson(user)

        sharedPreferences.edit().apply {
            putString(KEY_USER_JSON, userJson)
        }.commit()
    }


    /**
     * 返回用户信息
     */
    fun getUser(): UserEntity? {
            val userJson =
                sharedPreferences.getString(KEY_USER_JSON, null)
            // With nothing saved userJson is null, Gson returns null for it, and isVip then
            // reports false.
            return gson.fromJson(userJson, UserEntity::class.java)
        }


    /**
     * 保存会话token（类似于SessionID）
     */
    fun saveSessionToken(token: String) {
        sharedPreferences.edit().putString(KEY_SESSION_TOKEN, token).commit()
    }


    val sessionToken: String
        get() = sharedPreferences.getString(KEY_SESSION_TOKEN, "") ?: ""


    fun phoneLogin() {
        sharedPreferences.edit().putBoolean(KEY_PHONE_LOGIN, true).commit()
    }


    /**
     * 需要存在token并且已通过手机方式登录
     */
    fun hasLogin(): Boolean {
        if (sessionToken.isEmpty()) return false
        return sharedPreferences.getBoolean(KEY_PHONE_LOGIN, false)
    }


    /**
     * 非VIP用户
     */
    val isNotVip
        get() = !isVip()

    /**
     * VIP用户
     */
    fun isVip(): Boolean {
            val user = getUser()
            return user != null && user.subscribeState == "NORMAL"
        }

}
