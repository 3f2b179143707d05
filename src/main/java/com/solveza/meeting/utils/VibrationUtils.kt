/*
 * Makes a short vibration through the system Vibrator service. It returns without doing anything
 * when the service or the vibrator hardware is absent, and on API levels below 26.
 */
package com.solveza.meeting.utils

import a0.h_2

import android.content.Context
import android.os.Build
import android.os.Vibrator

object VibrationUtils {

    private fun getVibrator(context: Context): Vibrator? {
        return context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    //轻震
    @JvmOverloads
    fun vibrate(
        context: Context,
        durationMillis: Long = 20L,
        amplitude: Int = -1
    ) {
        val vibrator = getVibrator(context) ?: return

        if (!vibrator.hasVibrator()) return

        // Errors from the vibrate call are printed and swallowed, so callers never see them.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(h_2.e(amplitude, durationMillis))
            }
        } catch (e: Exception) {
           e.printStackTrace()
        }
    }

    //停止震动
    fun cancel(context: Context) {
        getVibrator(context)?.cancel()
    }
}
