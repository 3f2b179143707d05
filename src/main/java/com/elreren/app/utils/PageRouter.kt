/*
 * Starts or finishes activities and then sets the window transition with
 * overridePendingTransition, which has to run right after startActivity or finish to take effect.
 * The methods that take a Context apply the animation only when it is an Activity; otherwise the
 * launch keeps the system default.
 */
package com.elreren.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elreren.app.R

object PageRouter {
    fun startActivity(source: Context, intent: Intent) {
        source.startActivity(intent)
        (source as? Activity)?.let {
            // An exit animation of 0 leaves the current screen still while the new one slides in.
            it.overridePendingTransition(R.anim.slide_in_right, 0)
        }
    }

    fun startActivityForResult(source: Activity, intent: Intent, requestCode: Int) {
        source.startActivityForResult(intent, requestCode)
        source.overridePendingTransition(R.anim.slide_in_right, 0)
    }

    fun finishActivityWithSlideDown(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    fun startActivityWithSlideUp(source: Context, intent: Intent) {
        source.startActivity(intent)
        (source as? Activity)?.let {
            it.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }

    fun startActivityWithNoAnim(source: Context, intent: Intent) {
        source.startActivity(intent)
        (source as? Activity)?.let {
            it.overridePendingTransition(0, 0)
        }
    }
}
