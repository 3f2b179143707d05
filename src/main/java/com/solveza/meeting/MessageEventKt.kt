@file:JvmName("MessageEventKt")

package com.solveza.meeting

/** 退出登录成功 */
val EVENT_LOGOUT_SUCCESS = "退出登录成功"

/** 登录成功 */
val EVENT_LOGIN_SUCCESS = "登录成功|静默登录成功|管家登录成功"

/** 登录失效 */
val EVENT_TOKEN_INVALID = "登录失效"

/** 微信支付成功 */
val EVENT_WXPAY_SUCCESS = "微信支付成功"

/** 微信支付取消 */
val EVENT_WXPAY_CANCEL = "微信支付取消"

/** 微信支付失败 */
val EVENT_WXPAY_FAIL = "微信支付失败"

/** 实时录音列表刷新 */
val EVENT_RECORD_REALTIME_REFRESH = "实时录音列表刷新"

/** 导入录音列表刷新 */
val EVENT_RECORD_IMPORT_REFRESH = "导入录音列表刷新"

/** 全部录音列表刷新 */
val EVENT_RECORD_ALL_REFRESH = "全部录音列表刷新"

/** 账号注销成功 */
val EVENT_DELETE_ACCOUNT_SUCCESS = "账号注销成功"

/** 会员开通成功 */
val EVENT_VIP_SUCCESS = "会员开通成功"

/** ASR开关变化 */
val EVENT_ASR_SWITCH = "ASR开关变化"

/** 文档列表刷新 */
val EVENT_DOC_LIST_REFRESH = "文档列表刷新"

/** 首页列表刷新 */
val EVENT_HOME_REFRESH = "首页列表刷新"
