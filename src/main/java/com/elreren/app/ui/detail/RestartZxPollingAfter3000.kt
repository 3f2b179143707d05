/*
 * Suspends three seconds, then calls startZxPolling; cancellation during the wait skips it.
 */
package com.elreren.app.ui.detail

internal suspend fun AudioDetailV2Activity.restartZxPollingAfter3000() {
    kotlinx.coroutines.delay(3000)
    startZxPolling()
}
