/*
 * Suspends two seconds, then has the activity fetch its user rights.
 */
package com.solveza.meeting.ui.detail

import kotlinx.coroutines.delay

internal suspend fun delayedGetUserRights(activity: AudioDetailActivity) {
    delay(2000)
    activity.getUserRights()
}
