/*
 * Holds an app id and two credentials; getters replace null with 0 or "" and pass non-null
 * credentials through decodeBase64.
 */
package com.solveza.meeting.http.entity

import com.solveza.meeting.decodeBase64

// SECRET_ID and SECRET_KEY are held Base64-encoded
class TenConfigEntity(
    private val APP_ID: Int? = 0,
    private val SECRET_ID: String? = "",
    private val SECRET_KEY: String? = "",
) {
    fun getAppId(): Int {
        return this.APP_ID ?: 0
    }

    /**
     * Runs decodeBase64 on every call; nothing is cached.
     */
    fun getSecretId(): String {
        return if (SECRET_ID != null) {
            SECRET_ID.decodeBase64()
        } else ""
    }

    fun getSecretKey(): String {
        return if (SECRET_KEY != null) {
            SECRET_KEY.decodeBase64()
        } else ""
    }
}
