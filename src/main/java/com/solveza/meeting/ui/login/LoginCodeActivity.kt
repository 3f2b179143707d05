/*
 * Takes the SMS code for the phone number passed in the intent and logs in with it. It also offers
 * resending, limited by a 60-second countdown. init reads the number, starts the countdown and
 * focuses the first code box. Completing the code calls performLogin, which goes through
 * LoginUserViewModel. On success it saves the session, posts the login event, closes the FlyVerify
 * page, finishes and hands over to LoginActionInterceptor. On failure it clears the boxes. The
 * countdown switches between the countdown label and the send button.
 */
package com.solveza.meeting.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.fly.verify.FlyVerify
import com.elreren.app.databinding.ActivityLoginCodeBinding
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.maskPhone
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.utils.KeyboardUtils
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LoginCodeActivity : TCBaseActivity<ActivityLoginCodeBinding>() {

    private val loginViewModel by viewModels<LoginUserViewModel>()

    private var phone = ""
    private var countdownValue: Int = 60
    private var countdownTimer: CountDownTimer? = null

    override fun getPageName(): String {
        return "登录验证码页面"
    }

    override fun inflateViewBinding(): ActivityLoginCodeBinding {
        return ActivityLoginCodeBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // If the extra is missing, the phone is an empty string, and that empty value is still
        // passed to the view model.
        phone = intent.getStringExtra("phone") ?: ""

        // Only an 11-character number gets the masked hint. Any other length keeps the layout's
        // own text.
        if (phone.length == 11) {
            viewBinding.tvHint.text = "已向 ${phone.maskPhone()} 发送验证码"
        }

        viewBinding.toolbar.setOnSingleClickListener { finish() }

        viewBinding.verifyCodeView.setOnCodeComplete { code ->
            performLogin(code)
        }

        viewBinding.btnSend.setOnSingleClickListener {
            performSendCode()
        }

        performCountdown()

        lifecycleScope.launch {
            delay(200)
            viewBinding.verifyCodeView.firstEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that its ticks no longer write to the views of this destroyed
        // activity.
        countdownTimer?.cancel()
    }

    private fun performCountdown() {
        // Cancelling first means a resend never leaves two timers writing the label.
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, for example 59,998 ms becomes 59.
                val seconds = (millisUntilFinished / 1000).toInt()
                setCountdownValue(seconds)
            }

            override fun onFinish() {
                // Sets 0 directly, because the last tick can report 1. The send button then
                // reappears.
                setCountdownValue(0)
            }
        }.start()
    }

    /**
     * 执行登录
     */
    private fun performLogin(code: String) {
        showLoading("登录中...")
        loginViewModel.loginVerifyCode(phone, code) { isSuccess, session ->
            dismissLoading()
            if (isSuccess) {
                // The token is saved before the event is posted and before the pending action is
                // scheduled.
                UserPrefs.saveSessionToken(session)
                Toasty.show("登录成功")
                // 登录成功，发送登录成功事件
                EventBus.getDefault().post(MessageEvent(EVENT_LOGIN_SUCCESS))
                // 关闭FlyVerify的OAuth页面
                FlyVerify.finishOAuthPage()
                // The pending action is scheduled after finish and runs 200 ms later in the
                // interceptor's scope, not in this activity's.
                finish()
                // 执行之前保存的操作
                LoginActionInterceptor.executePendingAfterLogin()
            } else {
                // A failed login empties every box and reopens the keyboard on the first box after
                // 100 ms.
                viewBinding.verifyCodeView.clear()
                lifecycleScope.launch {
                    // 延迟弹出软键盘
                    delay(100)
                    KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
                }
            }
        }
    }

    /**
     * 执行验证码发送
     */
    private fun performSendCode() {
        showLoading()
        // On failure only the loading indicator is dismissed. The countdown does not restart, so
        // the send button stays visible.
        loginViewModel.sendVerifyCode(phone) {
            dismissLoading()
            if (it) {
                Toasty.show("验证码发送成功")
                performCountdown()
            }
        }
    }

    /**
     * 设置倒计时
     */
    private fun setCountdownValue(value: Int) {
        countdownValue = value
        // Any value below 1, including the 0 from onFinish, hides the label and shows the button.
        if (value < 1) {
            viewBinding.tvCountdown.GONE()
            viewBinding.btnSend.VISIBLE()
        } else {
            viewBinding.tvCountdown.text = "${value} 秒后可重新发送"
            viewBinding.tvCountdown.VISIBLE()
            viewBinding.btnSend.GONE()
        }
    }

    companion object {
        fun open(context: Context, phone: String) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            // Uses the "phone" key that init reads back.
            intent.putExtra("phone", phone)
            PageRouter.startActivity(context, intent)
        }
    }
}
