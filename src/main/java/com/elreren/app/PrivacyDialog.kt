/*
 * Shows a consent dialog whose body text has every occurrence of three agreement titles colored
 * and made clickable, each click opening that agreement's page in WebViewActivity. The init block
 * builds and styles the content once, when the dialog is constructed. The companion show() wires
 * the buttons: declining only dismisses and runs the caller's cancel callback, while agreeing
 * dismisses, saves a true flag under SP_AGREE_PRIVACY, calls App.instance.initAfterAgreePrivacy()
 * and then the confirm callback. isAgreePrivacy reads that flag back, so consent persists between
 * launches.
 */
package com.elreren.app

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elreren.app.ext.getDp
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AGREE_PRIVACY
import com.elreren.app.view.CustomDialog

class PrivacyDialog(context: Context) : CustomDialog(context) {
    init {
        showTopIcon(R.drawable.dialog_icon_bell)
        setDialogTitle("温馨提示")
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_content, null)
        // The content area fills the width but has a fixed height of 260 dp, with a 12 dp inset on
        // each side.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getDp(260)
        )
        layoutParams.marginStart = getDp(12)
        layoutParams.marginEnd = getDp(12)
        setCustomView(v, layoutParams)

        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        val content = context.getString(R.string.privacy_dialog_content)

        // 为每处协议名称加上颜色和点击跳转
        val spannableString = SpannableString(content)
        // Every title is looked up on its own, so a title missing from the string resource is
        // simply skipped and its loop ends at once.
        listOf("《用户协议》","《隐私政策》","《第三方信息共享清单》").forEach {
            var startIndex = 0
            while (true) {
                // Each search resumes just past the previous match, so repeated mentions are all
                // styled; e.g. a 6-character title found at index 10 gets spans over [10, 16), and
                // the next search starts at 16.
                var index = content.indexOf(it, startIndex)
                if (index != -1) {
                    startIndex = index + it.length
                    spannableString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.infoColor)),
                        index, startIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The span captures the current title, so the when below picks the page for
                    // that title and passes the title on as the page label.
                    val clickable = object : ClickableSpan() {
                        override fun onClick(view: View) {
                            when (it) {
                                "《用户协议》" -> {
                                    WebViewActivity.open(context, it, "https://www.policy-site.example/#/privacyPolicy?type=2")
                                }
                                "《隐私政策》" -> {
                                    WebViewActivity.open(context, it, "https://www.policy-site.example/#/privacyPolicy?type=1")
                                }
                                "《第三方信息共享清单》" -> {
                                    WebViewActivity.open(context, it, "https://www.policy-site.example/#/privacyPolicy?type=3")
                                }
                            }
                        }

                        // Not calling super keeps the default link color and underline from being
                        // applied, so the ForegroundColorSpan color stays visible.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false // 去掉超链接的下划线
                        }
                    }
                    spannableString.setSpan(
                        clickable,
                        index, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    break
                }
            }
        }
        tvContent.text = spannableString
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans,
        // and the transparent highlight hides the press background.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        tvContent.highlightColor = Color.TRANSPARENT;

    }

    companion object {
        fun show(
            context: Context,
            handleCancel: () -> Unit = {},
            handleConfirm: () -> Unit
        ) {
            PrivacyDialog(context)
                .setCancelButton("不同意") {
                    it.dismiss()
                    handleCancel.invoke()
                }
                .setConfirmButton("同意并继续") {
                    it.dismiss()
                    // The flag is saved before initAfterAgreePrivacy and the caller's callback
                    // run, so isAgreePrivacy already returns true inside them.
                    PreferenceUtils.putBoolean(SP_AGREE_PRIVACY, true)
                    App.instance.initAfterAgreePrivacy()
                    handleConfirm.invoke()
                }
                .show()
        }
    }
}

/**
 * Defaults to false, so a missing preference counts as not yet agreed.
 */
fun isAgreePrivacy() = PreferenceUtils.getBoolean(SP_AGREE_PRIVACY, false)
