package com.elreren.app.utils

/**
 * Value equality means removing a sent entry drops one identical queued entry, the oldest.
 */
data class LogReportBean(
    val level: String = "INFO",
    var log: String = ""
)
