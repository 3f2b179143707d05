/*
 * Starts or finishes activities and then sets the window transition with
 * overridePendingTransition, where 0 means no animation for that side. Incoming screens slide in
 * from the right or the bottom, or appear without animation, and finishing slides the screen out
 * downward.
 */
package com.solveza.meeting.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elreren.app.R

object PageRouter {

    fun finishActivityWithSlideDown(activity: Activity) {
        activity.finish()
        activity.overridePendingTransition(
            0,
            R.anim.slide_out_bottom,
        )
    }

    fun startActivity(
        source: Context,
        intent: Intent,
    ) {
        source.startActivity(intent)
        // Transition override is only available on an Activity, so other contexts start the target
        // with the default animation.
        if (source is Activity) {
            source.overridePendingTransition(
                R.anim.slide_in_right,
                0,
            )
        }
    }

    fun startActivityWithNoAnim(
        source: Context,
        intent: Intent,
    ) {
        source.startActivity(intent)
        if (source is Activity) {
            source.overridePendingTransition(
                0,
                0,
            )
        }
    }

    fun startActivityWithSlideUp(
        source: Context,
        intent: Intent,
    ) {
        source.startActivity(intent)
        if (source is Activity) {
            source.overridePendingTransition(
                R.anim.slide_in_bottom,
                0,
            )
        }
    }
}
