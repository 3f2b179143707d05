/*
 * Holds nullable raw credential fields and exposes them through non-null getters.
 */
package com.elreren.app.http.entity

import com.elreren.app.decodeBase64

data class TenConfigEntity (
    private val APP_ID: Int?=0,
    private val SECRET_ID: String? = "",
    private val SECRET_KEY: String? = ""
) {
    /**
     * A null APP_ID reads as 0.
     */
    val appId: Int
        get() = APP_ID?: 0

    /**
     * Computed on every read: null gives an empty string, otherwise decodeBase64 runs again on
     * each access.
     */
    val secretId: String
        get() = if (SECRET_ID!=null) decodeBase64(SECRET_ID) else ""

    val secretKey: String
        get() = if (SECRET_KEY!=null) decodeBase64(SECRET_KEY) else ""
}
