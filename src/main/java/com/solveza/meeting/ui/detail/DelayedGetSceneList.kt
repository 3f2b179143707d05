/*
 * Suspends two seconds, then has the activity fetch its scene list.
 */
package com.solveza.meeting.ui.detail

import kotlinx.coroutines.delay

internal suspend fun delayedGetSceneList(activity: AudioDetailActivity) {
    delay(2000)
    activity.getSceneList()
}
