/*
 * Builds a centred update prompt from an AppVersionEntity in its constructor, so callers only need
 * to show() it. The isForce flag controls three things together: whether back-press cancels,
 * whether the dismiss controls are visible, and whether the confirm button closes the dialog after
 * opening the store.
 */
package com.elreren.app

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.elreren.app.databinding.DialogAppVersionBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AppVersionEntity

/**
 * Tells of a newer version from the server and sends the user to the app store. A forced update
 * ("1") hides the ways to close it.
 */
class AppVersionDialog(private val activity: Activity, entity: AppVersionEntity) : Dialog(activity) {

    private val viewBinding = DialogAppVersionBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        window?.run {
            attributes.gravity = Gravity.CENTER
            // Multiplying before dividing keeps the ratio. On a 1080-pixel screen, 1080 * 310 /
            // 375 = 892 pixels, while 310 / 375 alone would truncate to 0 in integer division.
            attributes.width = SCREEN_WIDTH * 310 / 375
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable())
        }
        val force = entity.isForce == "1"
        setCancelable(!force)
        setCanceledOnTouchOutside(false)
        viewBinding.dialogTitle.text = "发现新版本 V${entity.systemVersion.orEmpty()}"
        viewBinding.tvContent.text = entity.updateContent.orEmpty()
        viewBinding.dialogCancelButton.text = "暂不更新"
        viewBinding.dialogConfirmButton.text = "立即更新"
        viewBinding.dialogCancelButton.visibility = if (force) View.GONE else View.VISIBLE
        viewBinding.dialogCloseIcon.visibility = if (force) View.GONE else View.VISIBLE
        viewBinding.dialogCancelButton.setOnSingleClickListener { dismiss() }
        viewBinding.dialogCloseIcon.setOnSingleClickListener { dismiss() }
        // With a forced update the dialog stays open after the store is launched, so it is still
        // showing when the user comes back to the app.
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            openAppInAppStore(activity)
            if (!force) dismiss()
        }
    }
}
