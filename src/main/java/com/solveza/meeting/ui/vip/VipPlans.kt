package com.solveza.meeting.ui.vip

object VipPlans {
    /**
     * The L on the last factor makes the product Long, since 50 GiB is larger than Int.MAX_VALUE.
     */
    val annual = VipPlan(
        "年费会员", 50 * 1024 * 1024 * 1024L, 360 * 3_600_000L, "每年 50G空间 （可存储1820小时录音）", "每年 360小时 音频精准转写时长"
    )

    val monthly = VipPlan(
        "月费会员", 10 * 1024 * 1024 * 1024L, 30 * 3_600_000L, "每月 10G空间 （可存储364小时录音）", "每月 30小时 音频精准转写时长"
    )

    val weekly = VipPlan(
        "周费会员", 2 * 1024 * 1024 * 1024L, 6 * 3_600_000L, "每周 2G空间 （可存储72小时录音）", "每周 6小时 音频精准转写时长"
    )

    val allPlans = listOf(annual, monthly, weekly)
}
