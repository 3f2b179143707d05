/*
 * Plain holder of space and duration totals, remaining and used amounts, defaulting to zero, plus
 * optional strings.
 */
package com.elreren.app.http.entity

data class UserVipAiHjInterestsResp(
    var space: Long = 0,
    var duration: Long = 0,
    var remainingSpace: Long = 0,
    var remainingDuration: Long = 0,
    var useSpace: Long = 0,
    var useDuration: Long = 0,
    var subList: MutableList<String>? = null
)
