/*
 * Holds top-level string values named as preference keys. Since they are val rather than const
 * val, JvmName makes Java callers reach them as static getters on PreferenceUtilsKt. Changing a
 * value's text makes any entry saved under the old text unreachable through that name.
 */
@file:JvmName("PreferenceUtilsKt")

package com.elreren.app.utils

val SP_SPLASH_SHOW_PRIVACY_DIALOG = "splash_show_privacy_dialog"
val SP_AGREE_PRIVACY = "agree_privacy"
val SP_GUIDE_INVITE_BNB = "sp_guide_invite_bnb"
val SP_GUIDE_INVITE_POP = "sp_guide_invite_pop"
val SP_GUIDE_SHOW = "guide_show"
val SP_SPEAKER_REG_TIP_SHOW = "speaker_reg_tip_show"
val SP_VIP_AUTO_ZX = "SP_VIP_AUTO_ZX"
val SP_GUIDE_CHECKIN_POP_SHOW = "SP_GUIDE_CHECKIN_POP_SHOW1222"
val SP_MEETING_RECORD_V2_TIP_SHOW = "SP_MEETING_RECORD_V2_TIP_SHOW"
val SP_KEY_DEVICE_ID = "device_id"
val SP_VIP_AUTO_ZX_POP_SHOW = "SP_VIP_AUTO_ZX_POP_SHOW"
val SP_AUTO_FLOATING_TIP = "auto_floating_tip"
val SP_AUTO_FLOATING = "auto_floating"
val SP_Internal_Record_Not_Tip = "SP_Internal_Record_Not_Tip"
val SP_Internal_Record_Float_Not_Tip = "SP_Internal_Record_Float_Not_Tip"
val SP_AUDIO_PLAY_REMIND = "audio_play_remind"
val SP_TalkingData_FirstInFirstUse = "SP_TalkingData_FirstInFirstUse"
