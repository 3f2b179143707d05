/*
 * Describes a user with subscription fields and registration time, and checks whether registration
 * happened on the current day by searching the registration text for today's date.
 */
package com.elreren.app.http.entity

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
data class UserEntity(
    var userId:Int=0,
    var nickname:String="",
    var userKey:String="",
    var subscribe:String?="",
    var subscribeType:String?="",
    var subscribeState:String?="",
    var subscribeStartTime:String?="",
    var subscribeEndTime:String?="",
    var avatarUrl:String?="",
    var phone:String?="",
    var inviteCode:String?="",
    var registerTime:String?="",
    var aiHjInterestsResp:UserVipAiHjInterestsResp? =null
) {
    // 检查用户的注册日是否就是今天
    fun isRegisteredToday(): Boolean{
        return try {
            // Today is formatted as yyyy-MM-dd using the device clock and default time zone.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            registerTime.isNullOrEmpty().let {
                if (it) {
                    false
                } else {
                    // Text shorter than ten characters cannot hold a full date and gives false;
                    // otherwise today's date may appear anywhere in it.
                    if (registerTime!!.length >= 10) {
                        registerTime!!.contains(today, false)
                    }else false
                }
            }
        }catch (e:Exception){
            false
        }
    }

}
