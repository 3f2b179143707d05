package com.solveza.meeting.utils

/**
 * Value equality matters: a successful upload removes every buffered entry equal to one that was
 * sent.
 */
data class LogReportBean(
    val level: String = "INFO",
    var log: String = "",
)
