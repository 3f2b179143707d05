/*
 * Forwards analytics calls to the TalkingData SDK, but every method first checks privacy consent
 * through isEnabled and drops the report silently when consent is missing. onEvent passes the
 * phone brand and the channel from getChannelFromMetaData as a separate map next to the caller's
 * params. onPageBegin and onPageEnd take the same pageName as a pair so the SDK can time a page.
 */
package com.elreren.app.utils

import android.content.Context
import android.os.Build
import com.elreren.app.getChannelFromMetaData
import com.elreren.app.isAgreePrivacy
import com.tendcloud.tenddata.TalkingDataSDK

object TalkingDataAnalytics {

    private fun isEnabled(): Boolean {
        return isAgreePrivacy()
    }

    /**
     * 自定义事件数据首参数brand表示手机品牌
     * 第二个参数channel表示渠道
     */
    fun onEvent(
        context: Context,
        eventId: String,
        params: Map<String, Any> = hashMapOf()
    ) {
        // 检查是否满足事件统计条件
        if (!isEnabled()) return

        // 添加默认参数（品牌和渠道）
        val defaultParams = hashMapOf<String, Any?>(
            "brand" to Build.BRAND,
            "channel" to getChannelFromMetaData()
        )

        // 上传统计事件
        TalkingDataSDK.onEvent(
            context,
            eventId,
            params,
            defaultParams
        )
    }


    /**
     * 记录页面开始事件，用于追踪用户在特定页面的停留时间
     */
    fun onPageBegin(context: Context?, pageName: String) {
        // A null context skips the report, which can leave a page begin without its matching end,
        // or the reverse.
        if (!isEnabled() || context == null) return

        TalkingDataSDK.onPageBegin(context, pageName)
    }


    /**
     * 记录页面结束事件，用于统计页面停留时长
     */
    fun onPageEnd(context: Context?, pageName: String) {
        if (!isEnabled() || context == null) return

        TalkingDataSDK.onPageEnd(context, pageName)
    }

    /**
     * 上报深度链接
     */
    fun onReceiveDeepLink(url: String) {
        // 确保统计功能可用
        if (!isEnabled()) return

        // 上报深度链接信息
        TalkingDataSDK.onReceiveDeepLink(url)
    }
}
