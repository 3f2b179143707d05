/*
 * Defines the string event IDs used for analytics, grouped by feature: launch, guide pages, quick
 * notes, subscription, recording, summary and transcription pages, and the home-screen widget. The
 * JvmName annotation names the Java class that holds these top-level constants
 * TalkingDataAnalyticsKt, so Java callers reach them through that class name.
 */
@file:JvmName("TalkingDataAnalyticsKt")

package com.elreren.app.utils

//启动App
const val ANALYTICS_EVENT_Launch = "launch"

// 自定义统计事件
const val ANALYTICS_EVENT_STUDENT_AUTH_CLICK = "student_auth_click"
// 新手引导页1-2-3
const val ANALYTICS_EVENT_GUIDE_PAGE1 = "guide_page1"//第一个引导页
const val ANALYTICS_EVENT_GUIDE_PAGE2 = "guide_page2"//第二个
const val ANALYTICS_EVENT_GUIDE_PAGE3 = "guide_page3"//第三个



//简记点击
const val ANALYTICS_EVENT_EASY_NOTE_CLICK = "easy_note_click"
// 发送按钮点击
const val ANALYTICS_EVENT_EASY_NOTE_SEND_BUTTON_CLICK = "student_auth_click"


//订阅
const val ANALYTICS_EVENT_SUBSCRIPTION_CLICK = "subscription_click" // 点击订阅
const val ANALYTICS_EVENT_SUBSCRIPTION_END_REASON = "subscription_end_reason" // 体验结束原因收集

//录音模块
const val ANALYTICS_EVENT_RECORD_CLICK = "recordClick" //录音页面点击录音
/**
 * The value string, not the constant name, is the event ID, so these record-page events appear
 * under the short names mark, photo and pop.
 */
const val ANALYTICS_EVENT_MARK_CLICK = "mark" //录音页面点击标记
const val ANALYTICS_EVENT_PHOTO_CLICK = "photo" //录音页面点击照片
const val ANALYTICS_EVENT_POP_CLICK = "pop"//录音页面点击重录弹窗
const val ANALYTICS_EVENT_HOT_WORDS_CLICK = "hot_words"//点击热词发送
const val ANALYTICS_EVENT_PAYMENT_WAY = "payment_way"//支付方式
// edgeNote
const val ANALYTICS_EVENT_SUMMARY_SHARE_CLICK = "summary_share_click"//摘要页面分享点击
/**
 * Summary and transcription pages each have one ID for share clicks and one for plain clicks.
 */
const val ANALYTICS_EVENT_SUMMARY_CLICK = "summary_click"//摘要页面点击
const val ANALYTICS_EVENT_TRANSCRIPTION_SHARE_CLICK = "transcription_share_click"//转写页面分享点击
const val ANALYTICS_EVENT_TRANSCRIPTION_CLICK = "transcription_click"//转写页面点击
const val ANALYTICS_EVENT_TRANSCRIPTION_START = "transcription_start"//开始转写
const val ANALYTICS_EVENT_TRANSCRIPTION_END = "transcription_end"//结束转写
const val ANALYTICS_EVENT_RECORD_AGAIN_CLICK = "record_again"//立即重录

//widget点击
const val ANALYTICS_EVENT_CLICK_CHECKIN_ENTRY_BUTTON = "click_checkin_entry_button"//点击小部件-签到入口按钮
const val ANALYTICS_EVENT_ANDROID_WIDGET_SET = "android_widget_set" //设置为android小部件


//每次启动APP
const val ANALYTICS_EVENT_APP_LAUNCH_RECORD = "app_launch_record"
