/*
 * Holds the signed-in user and a session token in one private SharedPreferences file, each under
 * its own key. The user entity passes through the h_2 instance before it is written, while the
 * token is stored as given. Login state means a non-empty token. The VIP flags read the stored
 * user again on each access, so after clear() they report not VIP.
 */
package com.solveza.meeting.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.elreren.app.App
import com.google.gson.h_2
import com.solveza.meeting.http.entity.UserEntity

object UserPrefs {
    private const val PREFS_NAME = "user_data"
    private const val KEY_USER_JSON = "user_json"
    private const val KEY_SESSION_TOKEN = "session_token"

    // 懒加载SharedPreferences实例
    private val sharedPreferences: SharedPreferences by lazy {
        // Created lazily, so App.a() runs once, at the first preference access.
        App.a()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // 创建Gson实例（用于JSON序列化/反序列化）
    private val gson = h_2()

    /**
     * 保存用户实体到SharedPreferences
     * @param user 要保存的用户实体
     */
    fun saveUser(user: UserEntity) {
        val userJson = gson.g(user)
        sharedPreferences.edit {
            putString(KEY_USER_JSON, userJson)
        }
    }

    /**
     * 从SharedPreferences读取用户实体
     * @return 解析后的用户实体，若未存储则返回null
     */
    fun getUser(): UserEntity? {
        val userJson = sharedPreferences.getString(KEY_USER_JSON, null)
        return gson.b(userJson, UserEntity::class.java)
    }

    /**
     * 清除SharedPreferences中存储的用户数据
     */
    fun clear() {
        sharedPreferences.edit {
            remove(KEY_USER_JSON)
            remove(KEY_SESSION_TOKEN)
        }
    }

    fun saveSessionToken(token: String) {
        sharedPreferences.edit {  // 直接修改 sharedPreferences
            putString(KEY_SESSION_TOKEN, token)  // 这里把 token 存进去
        }
    }

    fun getSessionToken(): String {
        val token = sharedPreferences.getString(KEY_SESSION_TOKEN, "")
        // A missing key yields the "" default, so hasLogin() stays false until a non-empty token
        // is saved.
        return token ?: ""
    }

    fun hasLogin(): Boolean {
        return getSessionToken().isNotEmpty()  // 判断是否有 token
    }

    /**
     * With no stored user the safe call gives null, which is not "NORMAL", so isVip is false.
     */
    val isVip: Boolean get() = getUser()?.subscribeState == "NORMAL"
    val isNotVip: Boolean get() = !isVip
}
