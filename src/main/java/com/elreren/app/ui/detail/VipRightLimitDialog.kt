/*
 * Shows a centered dialog, four fifths of the screen width, saying that a plan limit has been
 * reached. The close icon only dismisses. Confirm dismisses and opens VipActivity, and invite
 * dismisses and opens InviteActivity. Callers choose the content with setDurationLimit or
 * setSpaceLimit, which return the dialog so show can be chained.
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogVipRightLimitBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.vip.VipActivity

class VipRightLimitDialog(context: Context) : Dialog(context) {
    private val viewBinding: DialogVipRightLimitBinding = DialogVipRightLimitBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)

        window?.run {
            val attributes = attributes
            attributes?.gravity = Gravity.CENTER
            // Example: SCREEN_WIDTH 1080 gives 864 px; multiplying before dividing avoids losing
            // precision in integer division.
            attributes?.width = SCREEN_WIDTH * 4 / 5
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            // A default ColorDrawable is transparent, so only the inflated layout's own background
            // is visible.
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.dialogConfirmButton.setOnSingleClickListener {
            dismiss()
            VipActivity.open(context, "精转")
        }
        viewBinding.dialogInviteButton.setOnSingleClickListener {
            dismiss()
            InviteActivity.open(context)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDurationLimit(): VipRightLimitDialog {
        viewBinding.ivTop.image("https://cdn.example/images/alert_vip_limit_time.png")
        viewBinding.dialogTitle.text = "精准转写时长不足"
        viewBinding.dialogMessage.text = "当前套餐的精准转写时长不足，去升级会员获取更多时长，畅享文字精转、说话人识别、 AI 智能总结等权益！"
        return this
    }

    fun setSpaceLimit(): VipRightLimitDialog {
        viewBinding.ivTop.image("https://cdn.example/images/alert_vip_limit_space.png")
        viewBinding.dialogTitle.text = "云端存储空间不足"
        viewBinding.dialogMessage.text = "云端存储空间不足，去升级会员获取更多空间，文件保存隐私又安全"
        return this
    }
}
