/*
 * Collects a new phone number, requires agreement to the user agreement and privacy policy, then
 * asks the view model to send a verification code and opens the code-entry screen with that
 * number. Each text change feeds setPhone, which stores the number and sets the send button's
 * alpha. The send click reads that alpha and the isChecked flag to choose between sending and
 * showing a consent dialog, and agreeing in the dialog ticks the box and sends at once. The
 * activity listens on the default EventBus from init until onDestroy and closes without animation
 * when the modify-phone success event arrives.
 */
package com.elreren.app.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.EVENT_MODIFY_PHONE_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityModifyPhoneBinding
import com.elreren.app.dp2px
import com.elreren.app.ext.setClickableSpan
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 换绑手机号页面
 */
class ModifyPhoneActivity : TCBaseActivity<ActivityModifyPhoneBinding>() {

    /**
     * Provides sendVerifyCode, whose callback receives a success flag.
     */
    private val loginViewModel by viewModels<LoginUserViewModel>()

    /**
     * Holds the latest cleaned value from editPhone; its length drives both the button alpha and
     * the send check.
     */
    private var phone: String = ""

    /**
     * Mirrors the checkbox icon; change it only through setChecked so the icon stays in sync.
     */
    private var isChecked = false


    override fun inflateViewBinding(): ActivityModifyPhoneBinding {
        return ActivityModifyPhoneBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "换绑手机号页面"
    }

    override fun init() {

        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this)

        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        viewBinding.btnSend.setOnSingleClickListener {
            // Alpha doubles as the enabled state: setPhone sets 1f only for exactly 11 characters,
            // so taps on a dimmed button do nothing.
            if (it.alpha == 1f) {
                if (isChecked) {
                    performSendCode()
                } else {
                    showPrivacyDialog()
                }
            }

        }
        viewBinding.iconCheck.setOnSingleClickListener {
            setChecked(!isChecked)
        }
        //输入变化时更新手机号及发送按钮透明度
        viewBinding.editPhone.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable) {
                // Reads cleanPhoneNumber from the field rather than the editable s, so the
                // 11-character rule applies to that value.
                val length = viewBinding.editPhone.cleanPhoneNumber
                setPhone(length)
            }
        })
        // Launched in lifecycleScope, so the delayed focus and keyboard request is cancelled if
        // the activity is destroyed within the 200 ms.
        lifecycleScope.launch {
            delay(200)
            viewBinding.editPhone.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@ModifyPhoneActivity, viewBinding.editPhone)
        }
        // Starts unchecked with an empty number, so the button begins at 0.5 alpha.
        setChecked(false)
        setPhone("")
        renderPrivacyText()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Each span runs action on tap and draws its text bold in a fixed blue with no underline,
     * replacing the default link style.
     */
    private fun createPrivacySpan(action: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(ds: android.text.TextPaint) {
                ds.color = Color.parseColor("#5A73BA")
                ds.isUnderlineText = false

                ds.typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
            }
        }
    }

    private fun renderPrivacyText() = viewBinding.tvPrivacy.setClickableSpan(
        "我已阅读并同意《用户协议》和《隐私政策》",
        listOf(
            "《用户协议》" to createPrivacySpan(::showUserAgreement),
            "《隐私政策》" to createPrivacySpan(::showPrivacyPolicy)
        ),
        StyleSpan(Typeface.BOLD)
    )

    private fun setChecked(checked: Boolean) {
        this.isChecked = checked
        if (checked) {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_checked)
        } else {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_check)
        }
    }

    private fun setPhone(p: String) {
        this.phone = p
        // Example: a 10-character number leaves the button at 0.5; one more digit makes 11 and
        // sets 1f, and a 12th dims it again.
        if (phone.length == 11) {
            viewBinding.btnSend.alpha = 1f
        } else {
            viewBinding.btnSend.alpha = 0.5f
        }
    }

    private fun performSendCode() {
        // Only lengths under 11 are rejected here; callers reach this after the alpha check, so
        // the length is normally exactly 11.
        if (phone.length < 11) {
            Toasty.show("手机号输入错误，请检查")
            return
        }
        showLoading("获取验证码")
        // Loading is dismissed whether or not sending succeeded; only success shows the toast and
        // opens the code screen with the number.
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) {
            dismissLoading()
            if (it) {
                Toasty.show("验证码发送成功")
                ModifyCodeActivity.open(this@ModifyPhoneActivity, phone)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Other events are ignored; passing 0 to overridePendingTransition suppresses the closing
        // animation.
        if (event.event == EVENT_MODIFY_PHONE_SUCCESS) {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Builds a centered 14sp text view with the same two links and shows it in a dialog; declining
     * only dismisses, agreeing ticks the box and sends.
     */
    private fun showPrivacyDialog() {
        val customView = TextView(this).apply {
            gravity = android.view.Gravity.CENTER
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            setLineSpacing(dp2px(5f).toFloat(), 1f)

            setClickableSpan(
                "登录前需要你同意\n《用户协议》和《隐私政策》",
                listOf(
                    "《用户协议》" to createPrivacySpan(::showUserAgreement),
                    "《隐私政策》" to createPrivacySpan(::showPrivacyPolicy)
                ),
                StyleSpan(Typeface.BOLD)
            )
        }

        // 调用构建好的 CustomDialog
        CustomDialog(this)
            .setDialogTitle("用户协议及隐私保护")      // 设置主标题
            .setCustomView(customView)             // 传入带有点击效果的 TextView
            .setCancelButton("不同意") { dialog ->    // “不同意”按钮
                dialog.dismiss()
            }
            .setConfirmButton("同意并登录") { dialog ->  // “同意”按钮
                dialog.dismiss()
                setChecked(true)
                performSendCode()
            }
            .show()                                // 显示弹窗
    }

    private fun showPrivacyPolicy() {
        WebViewActivity.open(this, "隐私政策", "https://www.app-site.example/#/privacyPolicy?type=1")
    }

    private fun showUserAgreement() {
        WebViewActivity.open(this, "用户协议", "https://www.app-site.example/#/privacyPolicy?type=2")
    }

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, ModifyPhoneActivity::class.java)
            // Starting an activity from an Application context requires a new task, so the flag is
            // added only in that case.
            if (context is android.app.Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PageRouter.startActivity(context, intent)
        }
    }

}
