/*
 * Suspends two seconds, then calls the activity's openWeChat extension.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.openWeChat
import kotlinx.coroutines.delay

internal suspend fun delayedOpenWeChat(activity: AudioDetailActivity) {
    delay(2000)
    activity.openWeChat()
}
