/*
 * Waits 500 ms, then restarts the shared AsrManager instance; it must be called from a coroutine.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.asr.AsrManager
import kotlinx.coroutines.delay

internal suspend fun refreshAsrHotwordRestart() {
    delay(500)
    AsrManager.getInstance().restart()
}
