/*
 * Stores one on/off flag in preferences under a single key; the flag reads false until
 * openQuickRecord writes true, and closeQuickRecord sets it back to false.
 */
package com.elreren.app.ui.setting

import com.elreren.app.utils.PreferenceUtils

object QuickRecordManager {

    private const val SP_QUICK_RECORD = "sp_quick_record"

    fun isQuickRecordOpen(): Boolean {
        return PreferenceUtils.getBoolean(SP_QUICK_RECORD, false)
    }

    fun openQuickRecord() {
        PreferenceUtils.putBoolean(SP_QUICK_RECORD, true)
    }

    fun closeQuickRecord() {
        PreferenceUtils.putBoolean(SP_QUICK_RECORD, false)
    }

}
