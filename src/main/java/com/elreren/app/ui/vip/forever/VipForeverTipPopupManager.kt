/*
 * Limits how often the tip popup appears by keeping the last shown date and a running count in a
 * private SharedPreferences file. shouldShowPopup only reads that state, so recordPopupShown must
 * be called each time the popup is actually shown; otherwise neither the once-a-day limit nor the
 * lifetime limit advances.
 */
package com.elreren.app.ui.vip.forever

import android.content.Context
import androidx.core.content.edit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VipForeverTipPopupManager {

    private const val PREF_NAME = "vip_forever_tip_popup_pref"
    private const val KEY_LAST_POPUP_DATE = "last_popup_date"
    private const val KEY_POPUP_COUNT = "popup_count"

    private const val MAX_POPUP_COUNT = 3

    // 获取当前日期字符串（格式：yyyy-MM-dd）
    private fun getTodayString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(Date())
    }

    // 判断是否需要弹出弹窗
    fun shouldShowPopup(context: Context): Boolean {
        val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val today = getTodayString()
        val lastPopupDate = sharedPref.getString(KEY_LAST_POPUP_DATE, null)
        val popupCount = sharedPref.getInt(KEY_POPUP_COUNT, 0)

        // For example, after the popup is shown on three separate days the count reaches 3, and
        // every later call returns false. With a count of 1 and today's date stored, it returns
        // false until the date string changes.
        return when {
            // 如果弹窗次数已达上限，不再弹出
            popupCount >= MAX_POPUP_COUNT -> false

            // 如果今天已经弹过一次，不再弹出
            lastPopupDate == today -> false

            // 其他情况可以弹出
            else -> true
        }
    }

    // 记录弹窗已显示
    fun recordPopupShown(context: Context) {
        val sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val today = getTodayString()
        val popupCount = sharedPref.getInt(KEY_POPUP_COUNT, 0)

        sharedPref.edit {
            putString(KEY_LAST_POPUP_DATE, today)
            putInt(KEY_POPUP_COUNT, popupCount + 1)
        }
    }
}
