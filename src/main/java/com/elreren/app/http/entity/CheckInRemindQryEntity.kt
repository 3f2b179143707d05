/*
 * Holds the user's check-in reminder setting as one non-null string.
 */
package com.elreren.app.http.entity

data class CheckInRemindQryEntity(
    var userCheckInReminder: String,
)
