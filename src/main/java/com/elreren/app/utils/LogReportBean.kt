package com.elreren.app.utils

/**
 * Value equality means removing a sent entry also drops any identical queued one.
 */
data class LogReportBean(
    val level: String = "INFO",
    var log: String = ""
)
