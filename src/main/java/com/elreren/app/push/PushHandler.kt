/*
 * Turns the extras of a push notification into a flat string map, then opens the screen that the
 * map names. handleExtras takes the payload from one of two places: a "pushData" JSON string in
 * the bundle, or the "pushData" entry of a MiPushMessage's extras stored under "key_message". It
 * flattens that payload with jsonStringToMap. handlePush then reads "type" and "page" from the
 * result. The object keeps no state between calls, so the map from handleExtras is simply passed
 * to handlePush, as PushHandlerActivity does.
 */
package com.elreren.app.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elreren.app.ui.checkin.CheckInActivity
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.setting.AudioSettingActivity
import com.elreren.app.ui.setting.ContactActivity
import com.elreren.app.ui.setting.HearImpairedActivity
import com.elreren.app.ui.setting.QuickRecordActivity
import com.elreren.app.ui.setting.RoastActivity
import com.elreren.app.ui.setting.StudentAuthActivity
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONObject

/**
 * 推送消息处理器
 * 负责处理接收到的推送消息并执行相应的跳转操作
 */
object PushHandler {

    const val TAG = "PushHandler"


    /**
     * 将JSON字符串转换为Map
     * @param jsonStr JSON字符串
     * @return 包含键值对的Map对象
     */
    private fun jsonStringToMap(jsonStr: String): Map<String, String> {
        // A parse failure is caught and printed, so malformed JSON gives back the keys added
        // before the exception, or an empty map. getString turns non-string values into text, so
        // {"recordingId":12} maps to "12".
        val map = mutableMapOf<String, String>()
        try {
            JSONObject(jsonStr).let { obj ->
                obj.keys().forEach { key ->
                    map[key] = obj.getString(key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }


    /**
     * 处理推送附加信息
     * @param bundle 包含推送数据的Bundle对象
     * @return 解析后的推送数据Map
     */
    fun handleExtras(bundle: Bundle): Map<String, String> {
        // The branches are checked in order, so a bundle holding both "pushData" and "key_message"
        // is read only from "pushData".
        when {
            // 处理直接包含pushData字段的情况
            bundle.containsKey("pushData") -> {

                val pushData = bundle.get("pushData")
                // Any non-string value becomes "", which jsonStringToMap cannot parse, so the
                // result is an empty map.
                val pushDataStr = pushData as? String ?: ""
                // After the cast fallback pushDataStr is always a String, so this logs "String"
                // whatever the stored type was.
                LogUtils.e(TAG, "pushData类型 = ${pushDataStr::class.simpleName}")

                return jsonStringToMap(pushDataStr)
            }
            // 处理小米推送消息
            bundle.containsKey("key_message") -> {
                val jsonStr = bundle.get("key_message")
                jsonStr?.let {
                    LogUtils.e(TAG, "key_message类型 = ${it::class.simpleName}")
                }
                // Only a MiPushMessage is read here. Any other value, or a message with no
                // "pushData" extra, falls through to the empty map at the end.
                if (jsonStr is MiPushMessage) {
                    LogUtils.e(TAG, "miPushMessage = $jsonStr")
                    val miExtras = jsonStr.extra
                    LogUtils.e(TAG, "miExtras = $miExtras")
                    miExtras.forEach { (key, value) ->
                        LogUtils.e(TAG, "miExtras $key = $value")
                    }
                    // This is a non-local return that leaves handleExtras with the parsed map.
                    miExtras["pushData"]?.let { pushData ->
                        return jsonStringToMap(pushData)
                    }
                }
            }

            else -> {
                LogUtils.e(TAG, "bundle没有key_message")
            }
        }



        // Reached by the else branch and by every "key_message" case that did not return above.
        return emptyMap()
    }

    /**
     * 处理推送消息
     * @param activity 当前执行的Activity
     * @param extrasMap 推送消息的附加数据Map
     */
    fun handlePush(activity: Activity, extrasMap: Map<String, String>) {
        LogUtils.e(TAG, "handlePush extrasMap=${extrasMap}")
        //转录提醒
        val type = extrasMap["type"]
        LogUtils.e(TAG, "handlePush type=${type}")
        // A missing or non-numeric recordingId becomes 0; for example "abc" fails parseInt and
        // opens the detail screen with id 0.
        if ("transfer" == type) {
            val recordingId = try {
                Integer.parseInt(extrasMap["recordingId"] ?: "0")
            } catch (e: NumberFormatException) {
                0
            }
            AudioDetailV2Activity.open(activity, recordingId)
        }
        //跳转页面
        val page = extrasMap["page"]
        // page is checked separately from type, so a map with type "transfer" and a page opens the
        // recording detail first and then the page. An unknown page value opens nothing.
        page?.let {
            when (it) {
                "stu_page" -> {//学生认证
                    StudentAuthActivity.open(activity)
                }
                "settings_page" -> {//设置
                    PageRouter.startActivity(activity,Intent(activity, AudioSettingActivity::class.java))
                }
                "diss_page" -> {//吐槽
                    // These pages open through executeWithLoginCheck, while stu_page,
                    // settings_page and quickly_rec_page open directly.
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        RoastActivity.open(activity)
                    }
                }
                "deaf_page" -> {//听障用户
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        HearImpairedActivity.open(activity)
                    }
                }
                "contact_page" -> {//助理客服|反馈
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        ContactActivity.open(activity)
                    }
                }
                "quickly_rec_page" -> {//快速记录
                    QuickRecordActivity.open(activity)
                }
                "invite_page" -> {//邀请页
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        InviteActivity.open(activity)
                    }
                }
                "sku_page" -> {//我的会员
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        VipActivity.open(activity, "推送通知")
                    }
                }
                "check_in_page" -> {//打卡页
                    LoginActionInterceptor.executeWithLoginCheck(activity){
                        CheckInActivity.open(activity)
                    }
                }
            }
        }
    }
}
