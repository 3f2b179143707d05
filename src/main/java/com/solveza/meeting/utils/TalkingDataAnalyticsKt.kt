package com.solveza.meeting.utils

/**
 * App启动
 */
const val ANALYTICS_EVENT_Launch = "launch"

/**
 * 录制点击
 */
const val ANALYTICS_EVENT_RECORD_CLICK = "recordClick"

/**
 * 第一页引导页
 */
const val ANALYTICS_EVENT_GUIDE_PAGE1 = "guide_page1"

/**
 * 第二页引导页
 */
const val ANALYTICS_EVENT_GUIDE_PAGE2 = "guide_page2"

/**
 * 第三页引导页
 */
const val ANALYTICS_EVENT_GUIDE_PAGE3 = "guide_page3"

/**
 * 输入优惠码
 */
const val ANALYTICS_EVENT_VIP_CODE_CLICK = "vip_code_click"

/**
 * 支付方式：支付宝、微信、苹果支付
 */
const val ANALYTICS_EVENT_PAYMENT_WAY = "payment_way"

/**
 * 热词
 */
const val ANALYTICS_EVENT_HOT_WORDS_CLICK = "hot_words"

/**
 * 悬浮窗照相
 */
const val ANALYTICS_EVENT_PHOTO_CLICK = "photo"

/**
 * 悬浮窗-记Mark
 */
const val ANALYTICS_EVENT_MARK_CLICK = "mark"

/**
 * 查看Transcription的详情页
 */
const val ANALYTICS_EVENT_TRANSCRIPTION_CLICK = "transcription_click"

/**
 * 查看Summary的详情页
 */
const val ANALYTICS_EVENT_SUMMARY_CLICK = "summary_click"

/**
 * 文章开始转写
 */
const val ANALYTICS_EVENT_TRANSCRIPTION_START = "transcription_start"

/**
 * 文章转写成功
 */
const val ANALYTICS_EVENT_TRANSCRIPTION_END = "transcription_end"

/**
 * 通过TranscriptionList页面操作分享/导出
 */
const val ANALYTICS_EVENT_TRANSCRIPTION_SHARE_CLICK = "transcription_share_click"

/**
 * Summary分享/导出
 */
const val ANALYTICS_EVENT_SUMMARY_SHARE_CLICK = "summary_share_click"

/**
 * 从订阅界面跳转进去的支付
 */
const val ANALYTICS_EVENT_POP_CLICK = "pop"

/**
 * 订阅点击
 */
const val ANALYTICS_EVENT_SUBSCRIPTION_CLICK = "subscription_click"

/**
 * 订阅结束原因
 */
const val ANALYTICS_EVENT_SUBSCRIPTION_END_REASON = "subscription_end_reason"
