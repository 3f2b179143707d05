/*
 * Thin wrappers over android.util.Log that prefix each message with "[TC]" and write nothing
 * unless envConfig.qa is true. Every level method uses that same check, so output depends only on
 * the flag. The tag defaults to DEFAULT_TAG, so callers that omit it must pass msg by name.
 */
package com.elreren.app.utils

import android.util.Log
import com.elreren.app.envConfig

/**
 * @description 日志记录类
 */
object LogUtils {
    // 日志标签
    private const val DEFAULT_TAG = "TCMEETING"

    fun v(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.v(tag, "[TC] $msg")
        }
    }

    fun d(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.d(tag, "[TC] $msg")
        }
    }

    fun i(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.i(tag, "[TC] $msg")
        }
    }

    fun w(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.w(tag, "[TC] $msg")
        }
    }

    fun e(tag: String = DEFAULT_TAG, msg: String) {
        if (envConfig.qa) {
            Log.e(tag, "[TC] $msg")
        }
    }
}
