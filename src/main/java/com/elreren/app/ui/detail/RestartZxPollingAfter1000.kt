/*
 * Waits one second in the calling coroutine, then calls startZxPolling.
 */
package com.elreren.app.ui.detail

internal suspend fun AudioDetailV2Activity.restartZxPollingAfter1000() {
    kotlinx.coroutines.delay(1000)
    startZxPolling()
}
