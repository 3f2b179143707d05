package com.elreren.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示/隐藏
 */
object KeyboardUtils {

    private fun imm(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses the view and opens the keyboard for it. */
    fun showSoftKeyboard(context: Context, view: View) {
        view.requestFocus()
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftKeyboard(context: Context, view: View) {
        imm(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of whatever view has the focus in the activity. */
    fun hideSoftKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        hideSoftKeyboard(activity, view)
    }

    fun clearFocusAndHideKeyboard(activity: Activity) {
        hideSoftKeyboard(activity)
        activity.currentFocus?.clearFocus()
    }
}
