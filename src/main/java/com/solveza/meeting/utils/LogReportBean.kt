package com.solveza.meeting.utils

/**
 * Value equality matters: a successful upload removes one buffered entry for each equal entry
 * that was sent.
 */
data class LogReportBean(
    val level: String = "INFO",
    var log: String = "",
)
