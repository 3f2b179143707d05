package com.elreren.app.ui.web

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Keyboard workaround for full-screen (status-bar-overlapping) activities, where adjustResize does
 * not apply: the content's height follows the visible part of the window, so the keyboard does not
 * cover a focused field in the WebView.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val childOfContent: View = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom
        if (usableHeightNow == usableHeightPrevious) return
        val fullHeight = childOfContent.rootView.height
        // More than a quarter of the window hidden means the keyboard is up.
        childOfContent.layoutParams.height =
            if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow else FrameLayout.LayoutParams.MATCH_PARENT
        childOfContent.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
