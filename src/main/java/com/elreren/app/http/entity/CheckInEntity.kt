/*
 * Check-in data with added duration, day number and reward string, all defaulted.
 */
package com.elreren.app.http.entity

data class CheckInEntity(
    var checkInAddDuration: Int = 0,
    var day: Int = 0,
    var extraReward: String = "",
)
