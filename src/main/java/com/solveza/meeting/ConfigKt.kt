/*
 * Exposes fixed agreement links and service keys plus the active environment, whose fields are
 * copied into top-level values for direct use.
 */
@file:JvmName("ConfigKt")

package com.solveza.meeting

// 用户服务协议
const val UserURL = "https://docs.example/user-agreement"

// 个人信息清单
const val PersonalURL = "https://docs.example/personal-info?no_promotion=1"

// 隐私政策
const val PrivacyURL = "https://docs.example/privacy-policy"

// 第三方共享清单
const val ThirdURL =
    "https://docs.example/third-party-sharing?no_promotion=1"
const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
const val RepoURL = "https://forms.example/share/base/form/feedback"

const val BUGLY_KEY = "BUGLY_KEY_PLACEHOLDER"
const val TENCENT_LOCATION_KEY = "TENCENT_LOCATION_KEY_PLACEHOLDER"

/**
 * Pointing this at Config.qa_app switches every URL and business code below; the three derived
 * values are read once, in declaration order, during file initialization.
 */
val EnvConfig = Config.product_app

val baseUrl =  EnvConfig.baseUrl
val shareUrl =  EnvConfig.shareUrl
val business = EnvConfig.business
