/*
 * Shows a centered, cancelable dialog listing five membership rules, some with bold spans. All
 * setup happens at construction. The binding is inflated and set as content, and the close icon is
 * wired to dismiss. Then the window is sized and dimmed, and each rule TextView is filled, three
 * of them through TextStyler.makeup.
 */
package com.elreren.app.ui.vip.vipmananger

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogVipManagerRuleBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.TextStyler
import com.elreren.app.utils.TextStyler.makeup

class VipManagerRuleDialog constructor(context: Context): Dialog(context){

    /**
     * Initialized before the init block runs, since it is declared above it and init uses it
     * straight away.
     */
    private val viewBinding = DialogVipManagerRuleBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        // Dialog.window is nullable, so the size, gravity and dim settings are applied only when a
        // window exists.
        window?.let { window ->
            window.attributes.let {
                it.gravity = Gravity.CENTER
                // Width is SCREEN_WIDTH scaled by 300/375; for a SCREEN_WIDTH of 1080 it gives
                // 1080 * 300 / 375 = 864.
                it.width = SCREEN_WIDTH * 300 / 375
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.dimAmount = 0.5f
                // A default ColorDrawable is transparent, so only the layout's own background
                // shows. FLAG_DIM_BEHIND lets dimAmount take effect.
                window.setBackgroundDrawable(ColorDrawable())
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

        // The numbers in each TextRangeStyle locate a span inside the literal passed with them, so
        // rewording a rule means recomputing them or the wrong characters become bold.
        viewBinding.tvRule1.text=makeup("1.购买/获得的全部会员会放在一个资源池里面， " +
                "精准转文字时长和云端存储空间会叠加显示，同时你的VIP会员有效期会显示为最后一个会员失效的时间。", listOf(
            TextStyler.TextRangeStyle(39,2,bold = true),
            TextStyler.TextRangeStyle(48,23,bold = true),
        ))

        viewBinding.tvRule2.text = makeup("2.当同一时间有多个会员，则最先购买/获取的会员优先生效，其他会员处于待生效状态。", listOf(
            TextStyler.TextRangeStyle(3,25,bold = true),
        ))

        // Rules 3 and 4 need no styling and are set as plain strings.
        viewBinding.tvRule3.text = "3.当前生效会员到期后，系统会自动切换到下一个待生效的会员，无需手动操作。"

        viewBinding.tvRule4.text="4.如果当前生效会员的权益不足，系统则会自动为你生效下一个会员，二者权益会进行叠加。"

        viewBinding.tvRule5.text = makeup("5.会员有效期从生效时间算起，而不是购买时间，如果您的会员处于待生效状态，您不用担心它会过期。", listOf(
            TextStyler.TextRangeStyle(1,21,bold = true)
        ))

    }
}
