/*
 * Gives short haptic feedback through the system Vibrator service, fetched afresh on each call.
 * vibrate does nothing when the service or hardware is absent or below Android 8.0 (API 26), since
 * its only branch uses VibrationEffect, and any exception is printed and swallowed.
 */
package com.elreren.app.utils

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibrationEffect

/**
 * 震动工具类
 */
object VibrationUtils {

    private fun getVibrator(context: Context): Vibrator? {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE)
        return if (vibrator is Vibrator) {
            vibrator
        } else {
            null
        }
    }

    /**
     * 取消震动
     */
    fun cancel(context: Context) {
        getVibrator(context)?.cancel()
    }


    /**
     * 开始震动
     */
    @JvmOverloads
    fun vibrate(
        context: Context,
        durationMillis: Long = 20,
        amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE
    ) {
        // With the defaults this is a 20 ms pulse at the device's default strength.
        val vibrator = getVibrator(context) ?: return
        if (!vibrator.hasVibrator()) {
            return
        }
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                -> {
                    vibrator.vibrate(VibrationEffect.createOneShot(durationMillis, amplitude))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
