/*
 * Shows a guide page for recording with a phone side key. It passes guide image URLs to the image
 * extension, mirrors the quick-record state in a switch, and styles the description and step texts
 * with theme-coloured, bold spans. init runs once: it reads QuickRecordManager.isQuickRecordOpen()
 * into the switch before attaching the listener, so only user toggles call openQuickRecord or
 * closeQuickRecord. Each render helper builds a SpannableString whose span offsets are fixed
 * character indices into its own literal.
 */
package com.elreren.app.ui.setting

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.elreren.app.COLOR_THEME
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityHuaweiQuickBinding
import com.elreren.app.ext.image
import com.elreren.app.view.Toasty

class HuaweiQuickActivity : TCBaseActivity<ActivityHuaweiQuickBinding>() {
    override fun inflateViewBinding() = ActivityHuaweiQuickBinding.inflate(layoutInflater)

    override fun getPageName(): String = "华为快捷录音引导页"

    override fun init() {
        viewBinding.toolbar.setLeftButtonClickListener { finish() }

        viewBinding.ivTop.image("https://static.example/assets/huawei_quick_top.png")
        viewBinding.ivExample1.image("https://static.example/assets/huawei_quick_example1.png")
        viewBinding.ivExample2.image("https://static.example/assets/huawei_quick_example2.png")
        viewBinding.ivExample3.image("https://static.example/assets/huawei_quick_example3.png")
        viewBinding.ivExample4.image("https://static.example/assets/huawei_quick_example4.png")

        // The checked state is set while no listener is attached, so this initial sync neither
        // opens nor closes quick recording and shows no toast.
        viewBinding.switchLaunch.isChecked = QuickRecordManager.isQuickRecordOpen()
        viewBinding.switchLaunch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                QuickRecordManager.openQuickRecord()
                Toasty.show("下次打开APP就能自动开启录音")
            } else {
                QuickRecordManager.closeQuickRecord()
                Toasty.show("已关闭")
            }
        }

        renderDesc()

        renderStep1()
        renderStep2()
        renderStep4()
    }

    private fun renderDesc() {
        val desc = SpannableString("在一些场合想要快捷录音，或者已经在谈话时却忘记开启录音。此时，按下手机侧边的操作按键，即可获得比录音笔还要丝滑的一键录音体验。")
        // Offsets are char indices with an exclusive end, so 7 to 11 colours four characters;
        // changing the wording shifts them, and both numbers must be updated.
        desc.setSpan(ForegroundColorSpan(COLOR_THEME), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc.setSpan(ForegroundColorSpan(COLOR_THEME), 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvDesc.text = desc
    }

    private fun renderStep1() {
        val step1 = SpannableString("1.在手机【设置】-【辅助功能】-【快捷启动及手势】-【指纹键快捷功能】中找到“双触”。")
        // The colour and bold spans share one range, 5 to 36; keep each pair in step whenever the
        // text changes.
        step1.setSpan(ForegroundColorSpan(COLOR_THEME), 5, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 5, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1.setSpan(ForegroundColorSpan(COLOR_THEME), 39, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step1.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 39, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep1.text = step1
    }

    private fun renderStep2() {
        val step2 = SpannableString("2.点击“双触”，在应用列表中选择“简单录”APP 即可设置完成")
        step2.setSpan(ForegroundColorSpan(COLOR_THEME), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(ForegroundColorSpan(COLOR_THEME), 17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 17, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep2.text = step2
    }

    private fun renderStep4() {
        val step2 = SpannableString("2.点击【设置】-【双击直达】，在应用列表中选择“简单录”APP 即可设置完成")
        // The same rule applies here: both spans cover 4 to 15, and the second pair covers 24 to
        // 32 of this literal.
        step2.setSpan(ForegroundColorSpan(COLOR_THEME), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(ForegroundColorSpan(COLOR_THEME), 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        step2.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 24, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.tvStep4.text = step2
    }
}
