package com.elreren.app.ui.detail.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.elreren.app.App
import com.elreren.app.ext.defaultCurrentDate2
import com.elreren.app.utils.NotificationUtil

import java.util.Date

object NotificationPermissionPromptManager {
    
    private const val PREFS_NAME = "NotificationPermissionPromptPrefs"
    private const val KEY_LAST_CLOSED_DATE = "last_closed_date"
    
    private val sharedPrefs: SharedPreferences by lazy {
        App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * Check if the notification permission prompt should be shown
     * @return true if prompt should be shown, false otherwise
     */
    fun shouldShowPermissionPrompt(context: Context): Boolean {
        // Enabled notifications always suppress the prompt, whatever date is stored.
        if (NotificationUtil.isNotifyEnabled(context)) {
            return false
        }
        val currentDate = Date().defaultCurrentDate2
        val lastClosedDate = sharedPrefs.getString(KEY_LAST_CLOSED_DATE, null)
        // A dismissal hides the prompt only for the rest of that day; with no stored date the
        // prompt always shows.
        return lastClosedDate != currentDate
    }
    
    /**
     * Jump to settings when user clicks the enable button
     */
    fun onUserClickedEnable(context: Context) {
        // Jump to system notification settings
        NotificationUtil.JumpSettings(context, 0)
    }
    
    /**
     * Record that user dismissed the prompt
     */
    fun onUserDismissedPrompt() {
        // Record today's date when user dismisses the prompt
        val currentDate = Date().defaultCurrentDate2
        // Written synchronously, so the date is stored before this returns.
        sharedPrefs.edit(commit = true) {
            putString(KEY_LAST_CLOSED_DATE, currentDate)
        }
    }
}
