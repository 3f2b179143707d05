/*
 * Suspends two seconds, then calls the activity's openQQ extension.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.openQQ
import kotlinx.coroutines.delay

internal suspend fun delayedOpenQq(activity: AudioDetailActivity) {
    delay(2000)
    activity.openQQ()
}
