/*
 * Thin wrappers over android.util.Log that print only when envConfig.qa is true and otherwise do
 * nothing. Each level takes an optional tag that defaults to TCMEETING.
 */
package com.solveza.meeting.utils

import android.util.Log
import com.solveza.meeting.envConfig

object LogUtils {
    private const val DEFAULT_TAG = "TCMEETING"

    fun d(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.d(tag, msg)
        }
    }

    fun e(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.e(tag, msg)
        }
    }

    fun i(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.i(tag, msg)
        }
    }

    fun v(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.v(tag, msg)
        }
    }

    fun w(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.w(tag, msg)
        }
    }
}
