/*
 * Forwards analytics events with an optional parameter map, empty by default, straight to
 * TalkingDataSDK.onEvent for the given context.
 */
package com.solveza.meeting.utils

import android.annotation.SuppressLint
import android.content.Context
import com.tendcloud.tenddata.TalkingDataSDK

@SuppressLint("StaticFieldLeak")
object TalkingDataAnalytics {
    fun onEvent(
        context: Context,
        eventId: String,
        params: Map<String, Any> = HashMap()
    ) {
        TalkingDataSDK.onEvent(context, eventId, params)
    }
}
