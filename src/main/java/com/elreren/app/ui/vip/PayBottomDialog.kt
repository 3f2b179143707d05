/*
 * Shows a bottom-anchored payment dialog where the user picks AliPay or Wechat and confirms. The
 * init block wires the clicks, starts a shake animation on the next icon and calls selectAlipay so
 * the view matches the default payType. Each selection call sets payType and restyles both
 * options. The confirm button dismisses the dialog and then hands payType to onPayClick.
 * Overriding dismiss cancels the shake animator whenever dismiss runs.
 */
package com.elreren.app.ui.vip

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogPayBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.startShakeAnimation

class PayBottomDialog constructor(context: Context) : Dialog(context) {

    private val viewBinding: BottomDialogPayBinding = BottomDialogPayBinding.inflate(layoutInflater)
    /**
     * Kept so dismiss can cancel the repeating shake that init starts.
     */
    var iconNextAnimator: ObjectAnimator? = null

    var payType: PayTypeEnum = PayTypeEnum.AliPay
    var onPayClick: ((PayTypeEnum) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back passes the gravity and size changes to the window.
            this.attributes = attributes
            this.attributes.windowAnimations = R.style.BottomDialog
            // A ColorDrawable with no color set is transparent, so only the content layout shows.
            this.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            this.dismiss()
        }
        iconNextAnimator = viewBinding.iconNext.startShakeAnimation(shakeDuration = 1000, distance = 50.getDp(), lookInAndOut = 0F)
        viewBinding.btn.setOnSingleClickListener {
            // Dismiss runs before the callback, so onPayClick is called with the dialog already
            // closing and the animator cancelled.
            this@PayBottomDialog.dismiss()
            onPayClick?.invoke(payType)
        }
        viewBinding.alipayView.setOnSingleClickListener {
            selectAlipay()
        }
        viewBinding.wxView.setOnSingleClickListener {
            selectWx()
        }
        selectAlipay()
    }

    private fun selectAlipay() {
        payType = PayTypeEnum.AliPay
        viewBinding.alipayBorder.VISIBLE()
        viewBinding.wxBorder.GONE()
        viewBinding.iconZfbCheck.setImageResource(R.drawable.vip_pay_checked)
        viewBinding.iconWxCheck.setImageResource(R.drawable.vip_pay_uncheck)
        // Resource 0 clears the background. The selected option drops the item background while
        // the other option gets it, and selectWx mirrors this.
        viewBinding.alipayView.setBackgroundResource(0)
        viewBinding.wxView.setBackgroundResource(R.drawable.bg_vip_pay_select_item)
    }

    private fun selectWx() {
        payType = PayTypeEnum.Wechat
        viewBinding.alipayBorder.GONE()
        viewBinding.wxBorder.VISIBLE()
        viewBinding.iconZfbCheck.setImageResource(R.drawable.vip_pay_uncheck)
        viewBinding.iconWxCheck.setImageResource(R.drawable.vip_pay_checked)
        viewBinding.alipayView.setBackgroundResource(R.drawable.bg_vip_pay_select_item)
        viewBinding.wxView.setBackgroundResource(0)
    }

    override fun dismiss() {
        iconNextAnimator?.cancel()
        super.dismiss()
    }
}
