package com.solveza.meeting.ui.vip

data class VipPlan(
    val type: String, val space: Long, //字节数
    val timeMs: Long, //毫秒数
    val spaceDesc: String, val timeMsDesc: String
) {
    /**
     * Integer division truncates, so 1.5 GiB reads as 1.
     */
    val spaceGB: Int
        get() = (space / (1024 * 1024 * 1024)).toInt()

    /**
     * 3,600,000 ms is one hour; part-hours are dropped.
     */
    val timeHours: Int
        get() = (timeMs / 3_600_000).toInt()
}
