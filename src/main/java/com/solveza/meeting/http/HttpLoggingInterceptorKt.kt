@file:JvmName("HttpLoggingInterceptorKt")

package com.solveza.meeting.http

import okio.Buffer
import java.io.EOFException

// Guesses whether the buffer holds text by checking its first code points for control characters.
fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        // Copies at most 64 bytes, so the original buffer is not consumed.
        val byteCount = if (size < 64) size else 64
        copyTo(prefix, 0, byteCount)
        // Checks up to 16 code points. A short buffer stops early and counts as text.
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
