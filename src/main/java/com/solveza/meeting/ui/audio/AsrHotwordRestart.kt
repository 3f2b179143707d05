/*
 * Waits 500 ms, then restarts the shared AsrManager instance, so it must be called from a
 * coroutine.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.ui.audio.asr.AsrManager
import kotlinx.coroutines.delay

suspend fun restartAsrHotword() {
    delay(500)
    AsrManager.getInstance().restart()
}
