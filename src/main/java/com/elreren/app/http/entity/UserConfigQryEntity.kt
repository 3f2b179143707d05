/*
 * Carries one configuration key and value pair, and either may be null.
 */
package com.elreren.app.http.entity

import androidx.annotation.Keep

@Keep
data class UserConfigQryEntity(
    var configKey: String? = "",
    var configValue: String? = "",
)
