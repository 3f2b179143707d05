/*
 * Turns raw numbers into display strings: byte counts into B/KB/MB/GB labels, milliseconds into
 * one rounded Chinese time unit, and millisecond or second counts into zero-padded clock text. The
 * size and rounded-duration formatters pass a scaled Double to a private helper that rounds to one
 * decimal and drops a zero fraction. The millisecond clock formatters clamp negatives to zero,
 * then peel off whole hours and minutes with TimeUnit. All functions are stateless.
 */
package com.elreren.app.ext

import android.annotation.SuppressLint
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Thresholds are checked from largest down, so the first match picks the unit, and only the GB
 * branch is capped. Example: 1536 bytes fails the GB and MB checks, gives 1536 / 1024 = 1.5 and
 * returns "1.5 KB".
 */
fun Long.formatStorageSpace(): String = when {
    this >= 1073741824L -> formatRounded(this / 1073741824.0, " GB", capAt999 = true)
    this >= 1048576L -> formatRounded(this / 1048576.0, " MB")
    this >= 1024L -> formatRounded(this / 1024.0, " KB")
    else -> "$this B"
}

/**
 * 辅助方法，执行：1 四舍五入 2 去掉.0 3 是否限制999的显示
 */
private fun formatRounded(value: Double, unit: String, capAt999: Boolean = false): String {
    val roundedValue = (String.format(Locale.ROOT, "%.1f", value).toDouble())
    return when {
        // Example: 1000 × 1073741824 bytes gives 1000.0, which exceeds 999 and becomes "999+ GB".
        capAt999 && roundedValue > 999 -> "999+$unit"
        // A whole rounded value prints without a fraction, e.g. 2.0 becomes "2 MB".
        roundedValue == roundedValue.toInt().toDouble() -> "${roundedValue.toInt()}$unit"
        else -> "$roundedValue$unit".replace(".0$unit", unit)
    }
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatDuration(): String {
    // Fractional seconds let the hour and minute branches keep one decimal. Example: 90000 ms is
    // 90.0 s, passes the 60 check and yields 1.5, so "1.5 分钟"; 59999 ms stays under 60 and
    // truncates to "59 秒".
    val duration = this / 1000.0
    return when {
        duration >= 3600 -> formatRoundedTime(duration / 3600, " 小时")
        duration >= 60 -> formatRoundedTime(duration / 60, " 分钟")
        else -> "${duration.toInt()} 秒"
    }
}

/**
 * 辅助方法，执行：1 四舍五入 2 去掉.0 3 限制999的显示
 */
private fun formatRoundedTime(value: Double, unit: String): String {
    val roundedValue = String.format(Locale.ROOT, "%.1f", value).toDouble()
    return when {
        // Unlike formatRounded, the 999 cap always applies, so 1000 or more hours shows as "999+
        // 小时".
        roundedValue > 999 -> "999+$unit"
        roundedValue == roundedValue.toInt().toDouble() -> "${roundedValue.toInt()}$unit"
        else -> "$roundedValue$unit".replace(".0$unit", unit)
    }
}


@SuppressLint("DefaultLocale")
fun Long.millisecondFormatFullTime(): String {
    var timeMillis = if (this < 0) 0L else this
    // Each unit is subtracted after it is read, so the next conversion sees only the remainder.
    // Example: 3723000 ms gives 1 h, then 2 min, then 3 s, so "01:02:03". Hours do not wrap at 24
    // and %02d is only a minimum width, so 100 hours prints "100:00:00".
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    return "%02d:%02d:%02d".format(hours, minutes % 60, seconds)
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTime(): String {
    var timeMillis = if (this < 0) 0L else this.toLong()
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    // Hours appear only when non-zero: 125000 ms prints "02:05", 3725000 ms prints "01:02:05".
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes % 60, seconds)
    } else {
        String.format("%02d:%02d", minutes % 60, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTimeCN(): String {
    var timeMillis = if (this < 0) 0L else this.toLong()
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    // Under a minute only seconds are shown, e.g. 5000 ms gives "05秒"; longer spans take seconds
    // from totalSeconds % 60, so 3725000 ms gives "01时02分05秒".
    if (totalSeconds < 60) {
        return String.format("%02d秒", totalSeconds)
    }
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format("%02d时%02d分%02d秒", hours, minutes % 60, seconds)
    } else {
        String.format("%02d分%02d秒", minutes % 60, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun Int.millisecondFormatTimeDefault(): String {
    var timeMillis = if (this < 0) 0L else this.toLong()
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    return String.format("%02d:%02d:%02d", hours, minutes % 60, seconds)
}

@SuppressLint("DefaultLocale")
fun Int.secondFormatFullTime(): String {
    // Input here is whole seconds rather than milliseconds; 3661 gives 1 h, 1 min and 1 s, so
    // "01:01:01".
    val totalSeconds = this.toLong()
    val hours = TimeUnit.SECONDS.toHours(totalSeconds)
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
    val seconds = this % 60
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

@SuppressLint("DefaultLocale")
fun Int.secondFormatTime(): String {
    val totalSeconds = this.toLong()
    val hours = TimeUnit.SECONDS.toHours(totalSeconds)
    val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
    val seconds = this % 60
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTimeDefault(): String {
    // Long counterpart of the Int version, with the same clamping and always-three-field layout.
    var timeMillis = if (this < 0) 0L else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    return String.format("%02d:%02d:%02d", hours, minutes % 60, seconds)
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTime(): String {
    // Long counterpart of Int.millisecondFormatTime: hours are dropped when zero.
    var timeMillis = if (this < 0) 0L else this
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes % 60, seconds)
    } else {
        String.format("%02d:%02d", minutes % 60, seconds)
    }
}

@SuppressLint("DefaultLocale")
fun Long.millisecondFormatTimeCN(): String {
    var timeMillis = if (this < 0) 0L else this
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(timeMillis)
    if (totalSeconds < 60) {
        return String.format("%02d秒", totalSeconds)
    }
    val hours = TimeUnit.MILLISECONDS.toHours(timeMillis)
    timeMillis -= TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis)
    timeMillis -= TimeUnit.MINUTES.toMillis(minutes)
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format("%02d时%02d分%02d秒", hours, minutes % 60, seconds)
    } else {
        String.format("%02d分%02d秒", minutes % 60, seconds)
    }
}
