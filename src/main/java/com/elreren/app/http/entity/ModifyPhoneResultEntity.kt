/*
 * Holds a token and a user key, both non-null and empty by default.
 */
package com.elreren.app.http.entity

data class ModifyPhoneResultEntity(
    var token: String = "",
    var userKey: String = ""
)
