/*
 * Shows a permission tip in a dialog pinned to the top of the screen without dimming what lies
 * behind, filled from the given PermissionTipData.
 */
package com.elreren.app.ui.permission

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopPermissionTipBinding

/**
 * 权限提示弹窗
 */
class PermissionTipDialog(context: Context, tipData: PermissionTipData) : Dialog(context) {
    private val viewBinding = PopPermissionTipBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(viewBinding.root)

        this.window?.apply {
            attributes.gravity = Gravity.TOP
            // 80% of SCREEN_WIDTH, truncated: 1080 gives 864.
            attributes.width = (SCREEN_WIDTH * 0.8f).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            // A default ColorDrawable is transparent, so only the bound layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
            attributes.dimAmount = 0.0f
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        viewBinding.tvTitle.text = tipData.title
        viewBinding.tvMessage.text = tipData.desc
    }
}
