package com.elreren.app.ui.detail.summary

import kotlinx.coroutines.delay

// Waits three seconds, then polls the summary state again.
internal suspend fun AudioSummaryFragment.pollAfterDelay() {
    // This suspends without blocking the thread and is cancelled along with the calling coroutine.
    delay(3_000)
    startPolling()
}
