package com.elreren.app.ui.detail.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.elreren.app.App

object RatingPromptManager {
    
    private const val PREFS_NAME = "RatingPromptPrefs"
    private const val KEY_LAST_VERSION = "last_shown_version"
    
    private val sharedPrefs: SharedPreferences by lazy {
        App.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * Check if the rating prompt should be shown for the current version,
     * recording the version when it should
     * @return true if prompt should be shown, false otherwise
     */
    fun shouldShowRatingPrompt(): Boolean {
        // Changing this string makes the prompt show once more for every user.
        val currentVersion = "1.4.3"
        val lastShownVersion = sharedPrefs.getString(KEY_LAST_VERSION, null)
        
        // Calling this records the version, so it returns true at most once per version string.
        if (lastShownVersion == null || lastShownVersion != currentVersion) {
            sharedPrefs.edit(commit = true) {
                putString(KEY_LAST_VERSION, currentVersion)
            }
            return true
        }
        return false
    }
}
