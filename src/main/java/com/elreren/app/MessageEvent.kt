/*
 * An event carries a string name and an optional payload. @JvmOverloads also gives Java callers a
 * one-argument constructor with a null payload. The constants below are the names that events use.
 */
package com.elreren.app

class MessageEvent @JvmOverloads constructor(val event:String, val data: Any? = null) {
}


/**
 * The pipe is part of one literal, so this is a single string, not two alternatives.
 */
val EVENT_LOGIN_SUCCESS: String = "登录成功|静默登录成功"

val EVENT_VIP_SUCCESS = "会员开通成功"

val EVENT_HOME_REFRESH = "首页列表刷新"

val EVENT_LOGOUT_SUCCESS = "退出登录成功"

val EVENT_TOKEN_INVALID = "登录失效"

val EVENT_RECORD_REALTIME_REFRESH = "实时录音列表刷新"

val EVENT_RECORD_IMPORT_REFRESH = "导入录音列表刷新"

val EVENT_RECORD_ALL_REFRESH = "全部录音列表刷新"

val EVENT_OPEN_AUDIO_DETAIL = "打开录音详情页"

val EVENT_AUDIO_ADD_LOCAL_RECORD = "新增一条本地录音记录"

val EVENT_AUDIO_RECORD_START = "录音开始"

val EVENT_AUDIO_RECORD_PAUSE = "录音暂停"

val EVENT_AUDIO_RECORD_STOP = "录音结束"

val EVENT_AUDIO_RECORD_RESUME = "恢复录音"

val EVENT_AUDIO_RECORD_AGAIN = "再录一次开启新录音"

val EVENT_ASR_TRANSLATE_SWITCH = "ASR翻译开关变化"

val EVENT_ASR_SWITCH = "ASR开关变化"

val EVENT_WXPAY_SUCCESS = "微信支付成功"

val EVENT_WXPAY_CANCEL = "微信支付取消"

val EVENT_WXPAY_FAIL = "微信支付失败"

val EVENT_DELETE_ACCOUNT_SUCCESS = "账号注销成功"

val EVENT_MODIFY_PHONE_SUCCESS = "换绑手机号成功"

val EVENT_DOC_LIST_REFRESH = "文档列表刷新"
