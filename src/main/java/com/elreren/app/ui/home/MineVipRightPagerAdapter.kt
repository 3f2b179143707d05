package com.elreren.app.ui.home

import com.elreren.app.R

/**
 * First set of ten VIP rights, each pairing a drawable with its label; icons run 1 to 10 in the
 * order listed.
 */
val vipRights1 = arrayListOf(
    MineVipRightGridItem(R.drawable.mine_vip_right_1,"精准转写"),
    MineVipRightGridItem(R.drawable.mine_vip_right_2,"录音转写"),
    MineVipRightGridItem(R.drawable.mine_vip_right_3,"智能总结"),
    MineVipRightGridItem(R.drawable.mine_vip_right_4,"多语言翻译"),
    MineVipRightGridItem(R.drawable.mine_vip_right_5,"导入音频"),
    MineVipRightGridItem(R.drawable.mine_vip_right_6,"云端存储"),
    MineVipRightGridItem(R.drawable.mine_vip_right_7,"同声传译"),
    MineVipRightGridItem(R.drawable.mine_vip_right_8,"说话人分离"),
    MineVipRightGridItem(R.drawable.mine_vip_right_9,"多语言识别"),
    MineVipRightGridItem(R.drawable.mine_vip_right_10,"AI 降噪"),
)

/**
 * Second set of ten continues the icon numbering at 11, in the same item form as the first set.
 */
val vipRights2 = arrayListOf(
    MineVipRightGridItem(R.drawable.mine_vip_right_11,"专业录音"),
    MineVipRightGridItem(R.drawable.mine_vip_right_12,"多人会议"),
    MineVipRightGridItem(R.drawable.mine_vip_right_13,"手机内录"),
    MineVipRightGridItem(R.drawable.mine_vip_right_14,"悬浮字幕"),
    MineVipRightGridItem(R.drawable.mine_vip_right_15,"会议纪要"),
    MineVipRightGridItem(R.drawable.mine_vip_right_16,"音频分享"),
    MineVipRightGridItem(R.drawable.mine_vip_right_17,"去除广告"),
    MineVipRightGridItem(R.drawable.mine_vip_right_18,"新功能体验"),
    MineVipRightGridItem(R.drawable.mine_vip_right_19,"常用词汇库"),
    MineVipRightGridItem(R.drawable.mine_vip_right_20,"辅助标记"),
)
