/*
 * Suspends three seconds, then has the activity reload its detail.
 */
package com.solveza.meeting.ui.detail

import kotlinx.coroutines.delay

internal suspend fun delayedGetDetail(activity: AudioDetailActivity) {
    delay(3000)
    activity.getDetail()
}
