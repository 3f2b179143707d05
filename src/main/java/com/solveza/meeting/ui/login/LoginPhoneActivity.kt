/*
 * Collects a phone number and the user's agreement to the user agreement and privacy policy, then
 * asks the view model to send a verification code and opens the code-entry page when it succeeds.
 * Typed text flows through a text watcher into setPhone, which stores the cleaned number and sets
 * the send button's alpha; that alpha then acts as the button's enabled flag. A tap on send goes
 * straight to performSendCode if the user has agreed, otherwise through a consent dialog whose
 * confirm button marks agreement and sends. The page stays registered on EventBus from init to
 * onDestroy and closes itself when a login-success event arrives.
 */
package com.solveza.meeting.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.elreren.app.R
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.dp2px
import com.solveza.meeting.ext.setClickableSpan
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.web.WebViewActivity
import com.solveza.meeting.utils.KeyboardUtils
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.TCToolbar
import com.solveza.meeting.view.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import m2.ActivityLoginPhoneBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 输入手机号页面
 */
class LoginPhoneActivity : TCBaseActivity<ActivityLoginPhoneBinding>() {
    private val loginViewModel by viewModels<LoginUserViewModel>()
    private var phone = ""
    private var isChecked = false

    /**
     * Builds the binding by hand, looking up each required child view in turn and stopping at the
     * first one that is missing; id always holds the id of the view currently being looked up.
     */
    override fun inflateViewBinding(): ActivityLoginPhoneBinding {
        val view = layoutInflater.inflate(R.layout.activity_login_phone, null, false)
        // 记录当前查找的控件id，找不到时用于报错
        var id = R.id.btn_send
        val btnSend = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnSend != null) {
            id = R.id.edit_phone
            val editPhone = ViewBindings.findChildViewById<PhoneNumberEditText>(view, id)
            if (editPhone != null) {
                id = R.id.icon_check
                val iconCheck = ViewBindings.findChildViewById<ImageView>(view, id)
                if (iconCheck != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<TCToolbar>(view, id)
                    if (toolbar != null) {
                        id = R.id.tv_privacy
                        val tvPrivacy = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvPrivacy != null) {
                            return ActivityLoginPhoneBinding(
                                view as ConstraintLayout,
                                btnSend,
                                editPhone,
                                iconCheck,
                                toolbar,
                                tvPrivacy
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id names the missing view; for example, a
        // layout without edit_phone fails with that view's resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getPageName(): String {
        return "登录手机号页面"
    }

    override fun init() {
        // Pairs with the unregister call in onDestroy, so events reach this page only while it
        // exists.
        EventBus.getDefault().register(this)
        // toolbar返回按键
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        // 发送验证码按键
        viewBinding.btnSend.setOnSingleClickListener {
            // Alpha doubles as the enabled state: setPhone sets it to 1f only for an 11-character
            // number, so taps at 0.5f do nothing.
            if (it.alpha == 1f) {
                if (isChecked) {
                    // 发送验证码
                    performSendCode()
                } else {
                    // 显示用户协议与隐私保护对话框
                    showPrivacyDialog()
                }
            }
        }
        // 点击对号切换同意状态
        viewBinding.iconCheck.setOnSingleClickListener {
            // Flips the agreement flag and its icon together through setChecked.
            setChecked(!this.isChecked)
        }
        // 监听输入手机号
        viewBinding.editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Stores the cleaned number rather than the raw field text, so every later length
                // check counts the cleaned value.
                setPhone(viewBinding.editPhone.getCleanPhoneNumber())
            }

        })
        // 输入框获取焦点，并打开软键盘
        lifecycleScope.launch {
            delay(200)
            viewBinding.editPhone.requestFocus()
            KeyboardUtils.showSoftKeyboard(
                this@LoginPhoneActivity,
                viewBinding.editPhone
            )
        }
        // Starts the page unagreed and with an empty number, so the send button begins at 0.5
        // alpha.
        setChecked(false)
        setPhone("")
        renderPrivacyText()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Every MessageEvent posted while registered arrives here on the main thread, but only a
        // login-success event closes this page.
        if (event.event == EVENT_LOGIN_SUCCESS) {
            finish()
            // Passing 0 for both animations closes the page without a transition.
            overridePendingTransition(0, 0)
        }
    }

    private fun renderPrivacyText() {
        // Pairs each bracketed title with its own span, so tapping a title opens the matching
        // document page.
        viewBinding.tvPrivacy.setClickableSpan(
            "我已阅读并同意《用户协议》和《隐私政策》",
            listOf(
                "《用户协议》" to createPrivacySpan { showUserAgreement() },
                "《隐私政策》" to createPrivacySpan { showPrivacyPolicy() },
            ),
            StyleSpan(Typeface.BOLD)
        )
    }

    /**
     * Wraps a click action in a ClickableSpan; updateDrawState replaces the default link look with
     * a fixed color, no underline and bold text.
     */
    private fun createPrivacySpan(action: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#5A73BA")
                ds.isUnderlineText = false
                // 添加粗体效果
                ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    /**
     * 显示用户协议与隐私保护对话框
     */
    private fun showPrivacyDialog() {
        // 弹出用户协议与隐私保护对话框
        val dialogContentView = TextView(this).apply {
            // The dialog body is a centered 14sp TextView with 5dp extra line spacing, using the
            // same clickable titles as the inline privacy text.
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            setLineSpacing(5F.dp2px(), 1f)
            setClickableSpan(
                "登录前需要你同意\n《用户协议》和《隐私政策》",
                listOf(
                    "《用户协议》" to createPrivacySpan {
                        showUserAgreement()
                    },
                    "《隐私政策》" to createPrivacySpan {
                        showPrivacyPolicy()
                    },
                ),
                StyleSpan(Typeface.BOLD)
            )
        }
        // Cancel only dismisses and leaves agreement off; confirm dismisses, marks agreement, then
        // sends, so the phone-length check in performSendCode still applies.
        CustomDialog(this)
            .setDialogTitle("用户协议及隐私保护")
            .setCustomView(dialogContentView)
            .setCancelButton("不同意") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("同意并登录") { dialog ->
                dialog.dismiss()
                this.setChecked(true)
                // 发送验证码
                performSendCode()
            }
            .show()
    }


    /**
     * 点击发送验证码
     */
    private fun performSendCode() {
        // Rejects numbers shorter than 11 characters with a toast; a 10-character number stops
        // here before any loading indicator appears.
        if (phone.length < 11) {
            Toasty.show("手机号输入错误，请检查")
            return
        }
        showLoading("获取验证码")
        // The callback receives a success flag; loading is dismissed in both cases, but only
        // success shows a toast and opens the code page with the same phone value.
        loginViewModel.sendVerifyCode(phone) {
            dismissLoading()
            if (it) {
                Toasty.show("验证码发送成功")
                // 跳转验证码页面
                LoginCodeActivity.open(this, phone)
            }
        }
    }

    /**
     * 设置是否同意协议
     */
    private fun setChecked(checked: Boolean) {
        // Keeps the flag and the check icon in step; the send button reads this flag to choose
        // between sending and showing the dialog.
        this.isChecked = checked
        viewBinding.iconCheck.setImageResource(
            if (checked) R.drawable.icon_checked else R.drawable.icon_check
        )
    }

    private fun setPhone(phone: String) {
        this.phone = phone
        // For example, "1381234567" (10 characters) gives 0.5f and leaves the button inert.
        viewBinding.btnSend.alpha = if (phone.length == 11) 1f else 0.5f
    }

    private fun showPrivacyPolicy() {
        WebViewActivity.open(
            this,
            "隐私政策",
            "https://docs.example/doc/privacy-policy"
        )
    }

    private fun showUserAgreement() {
        WebViewActivity.open(
            this,
            "用户协议",
            "https://docs.example/doc/user-agreement"
        )
    }

    companion object {

        /**
         * Starts this page through PageRouter with an explicit intent that carries no extras.
         */
        fun open(context: Context) {
            val intent = Intent(context, LoginPhoneActivity::class.java)
            PageRouter.startActivity(context, intent)
        }

    }
}
