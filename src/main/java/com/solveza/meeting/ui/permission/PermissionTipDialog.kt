/*
 * Shows a permission prompt's title and description in a borderless dialog pinned to the top of
 * the screen. The constructor inflates the layout, looks up both text views, wraps them in a
 * binding, then sizes the window before filling in the text.
 */
package com.solveza.meeting.ui.permission

import a5.y0

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH

import m2.x0_2

class PermissionTipDialog(context: Context, tipData: PermissionTipData) : Dialog(context) {
    private val viewBinding: x0_2

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.pop_permission_tip, null, false)
        // A missing view throws NullPointerException naming its resource id, rather than failing
        // later.
        val tvMessage = y0.C(root, R.id.tv_message) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_message))
        val tvTitle = y0.C(root, R.id.tv_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tv_title))
        val layout = root as LinearLayout
        viewBinding = x0_2(layout, tvMessage, tvTitle)
        setContentView(layout)
        window?.apply {
            attributes.gravity = Gravity.TOP
            // Width is 80% of SCREEN_WIDTH, and the blank drawable and zero dim leave no frame or
            // background shading.
            attributes.width = (SCREEN_WIDTH * 0.8f).toInt()
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable())
            attributes.dimAmount = 0f
        }
        tvTitle.text = tipData.title
        tvMessage.text = tipData.desc
    }

}
