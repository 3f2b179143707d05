/*
 * Collects a phone number and the user's agreement to the terms, asks the view model to send a
 * login verification code, and then opens the code-entry screen. Each text change passes through
 * setPhone, which stores the number and sets the send button's alpha; the send click treats that
 * alpha as its enabled flag. If the user has not agreed, the click shows a dialog, and its confirm
 * button ticks the checkbox and retries the send. Leaving through the toolbar or the back key
 * reports a cancel to LoginActionInterceptor, and an EVENT_LOGIN_SUCCESS message on EventBus
 * closes the screen. Registration in init is paired with unregistration in onDestroy.
 */
package com.elreren.app.ui.login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityLoginPhoneBinding
import com.elreren.app.dp2px
import com.elreren.app.ext.setClickableSpan
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginPhoneActivity : TCBaseActivity<ActivityLoginPhoneBinding>() {

    private val loginViewModel: LoginUserViewModel by viewModels()

    // 是否同意协议
    private var isChecked = false

    // 手机号
    private var phone = ""

    /**
     * Listeners are attached first, and the closing setChecked(false) and setPhone("") calls then
     * set the starting state: the box is unticked and the button is at 0.5 alpha.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        viewBinding.toolbar.setLeftButtonClickListener {
            // 取消登录
            LoginActionInterceptor.notifyLoginCancel()
            finish()
        }
        viewBinding.btnSend.setOnSingleClickListener {
            // Alpha is exactly 1f only after setPhone saw 11 characters, so with a shorter number
            // this click does nothing at all, not even a toast.
            if (viewBinding.btnSend.alpha == 1f) {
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
        viewBinding.editPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The phone value is read back from the view's cleanPhoneNumber rather than from
                // s, so phone and the button state follow every edit.
                setPhone(viewBinding.editPhone.cleanPhoneNumber)
            }
        })
        // Running in lifecycleScope means the 200 ms delayed focus and keyboard request is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            // 延时后聚焦输入框并弹出键盘
            delay(200)
            viewBinding.editPhone.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@LoginPhoneActivity, viewBinding.editPhone)
        }
        setChecked(false)
        setPhone("")
        renderPrivacyText()
    }


    override fun getPageName(): String {
        return "登录手机号页面"
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // 取消登录
        LoginActionInterceptor.notifyLoginCancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances the register call in init, so EventBus stops delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode lets finish run on the UI thread; any EVENT_LOGIN_SUCCESS posted while
     * registered closes this screen, and the 0, 0 arguments turn off the exit animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_LOGIN_SUCCESS) {
            finish()
            // 关闭无动画
            overridePendingTransition(0, 0)
        }
    }

    private fun performSendCode() {
        // This check repeats because the dialog's confirm button calls this method without the
        // alpha gate; for example, a 10-digit number shows the toast and sends nothing.
        if (phone.length < 11) {
            Toasty.show("手机号输入错误，请检查")
            return
        }
        showLoading("获取验证码")
        // The loading indicator is dismissed whatever the result; on false nothing else happens
        // here, so the user stays on this screen.
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN, callback = {
           dismissLoading()
            if (it) {
                Toasty.show("验证码发送成功")
                LoginCodeActivity.open(this, phone)
            }
        })
    }

    private fun renderPrivacyText() {
        val userAgreement = createPrivacySpan { showUserAgreement() }
        val privacyPolicy = createPrivacySpan { showPrivacyPolicy() }
        viewBinding.tvPrivacy.setClickableSpan(
            "我已阅读并同意《用户协议》和《隐私政策》",
            listOf(
                "《用户协议》" to (userAgreement),
                "《隐私政策》" to (privacyPolicy)
            ),
            StyleSpan(Typeface.BOLD)
        )
    }


    /**
     * Each call builds a new span whose paint overrides the default link look: a fixed color, no
     * underline and a bold face.
     */
    private fun createPrivacySpan(action: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) = action()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#5A73BA")
                ds.isUnderlineText = false
                ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    private fun showPrivacyDialog() {
        val userAgreement = createPrivacySpan { showUserAgreement() }
        val privacyPolicy = createPrivacySpan { showPrivacyPolicy() }

        val customView = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setLineSpacing(dp2px(5f).toFloat(), 1f)
            setClickableSpan(
                "登录前需要你同意\n《用户协议》和《隐私政策》",
                listOf(
                    "《用户协议》" to userAgreement,
                    "《隐私政策》" to privacyPolicy
                ),
                StyleSpan(Typeface.BOLD)
            )
        }

        CustomDialog(this)
            .setDialogTitle("用户协议及隐私保护")
            .setCustomView(customView)
            .setCancelButton("不同意") { dialog -> dialog.dismiss() }
            .setConfirmButton("同意并登录") { dialog ->
                dialog.dismiss()
                // Ticking the box before sending means later send clicks skip this dialog.
                setChecked(true)
                performSendCode()
            }
            .show()
    }


    private fun setPhone(phone:String) {
        this.phone = phone
        // Only a length of exactly 11 enables the button; 10 or 12 characters both leave it dimmed
        // at 0.5.
        if (phone.length == 11) {
            viewBinding.btnSend.alpha = 1f
        } else {
            viewBinding.btnSend.alpha = 0.5f
        }
    }
    private fun setChecked(checked: Boolean) {
        isChecked = checked
        if (checked) {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_checked)
        } else {
            viewBinding.iconCheck.setImageResource(R.drawable.icon_check)
        }
    }

    private fun showUserAgreement() = WebViewActivity.open(this, "用户协议", "https://www.app.example/#/privacyPolicy?type=2")
    private fun showPrivacyPolicy() = WebViewActivity.open(this, "隐私政策", "https://www.app.example/#/privacyPolicy?type=1")

    companion object {
        fun open(context: Context) {
            // A logged-in user never reaches this screen; the call just returns.
            if (UserPrefs.hasLogin()) return
            val intent = Intent(context, LoginPhoneActivity::class.java)
            // 启动 activity 需要添加 flag
            if (context is Application) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            PageRouter.startActivity(context, intent)
        }
    }

    override fun inflateViewBinding(): ActivityLoginPhoneBinding {
        return ActivityLoginPhoneBinding.inflate(layoutInflater)
    }
}
