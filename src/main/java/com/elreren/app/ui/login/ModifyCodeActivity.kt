/*
 * Verifies a phone-number change by SMS code. The number arrives as an intent extra, and a
 * completed code entry sends the modify request through the view model. On success, the new
 * session token is saved, a change event is posted and the page closes. On failure, the input is
 * cleared and the keyboard reopened. A 60-second countdown starts on open and again after each
 * successful resend, and the send button stays hidden until the countdown ends.
 */
package com.elreren.app.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.EVENT_MODIFY_PHONE_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityModifyCodeBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.maskPhone
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.ModifyPhoneResultEntity
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * @note 更换手机号短信认证页面
 */
class ModifyCodeActivity : TCBaseActivity<ActivityModifyCodeBinding>() {
    companion object {
        /**
         * The phone is passed under the "phone" key, which init reads back.
         */
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ModifyCodeActivity::class.java)
            intent.putExtra("phone", phone)
            PageRouter.startActivity(context, intent)
        }
    }

    private var phone: String = ""
    private val loginViewModel: LoginUserViewModel by viewModels()
    private var countdownTimer: CountDownTimer? = null
    private var countdownValue: Int = 60

    override fun getPageName() = "更换手机号页面"

    @SuppressLint("SetTextI18n")
    override fun init() {
        phone = intent.getStringExtra("phone") ?: ""
        // The number is masked into the hint only when it has exactly 11 characters; otherwise the
        // layout's own hint stays.
        if (phone.length == 11) {
            viewBinding.tvHint.text = "已向 ${phone.maskPhone()} 发送验证码"
        }
        viewBinding.toolbar.setOnSingleClickListener {
            finish()
        }
        viewBinding.verifyCodeView.setOnCodeComplete { code ->
            performModify(code)
        }
        viewBinding.btnSend.setOnSingleClickListener {
            performSendCode()
        }
        performCountdown()
        // The launch is tied to the activity's lifecycle, so the delayed focus and keyboard
        // request are dropped if the page is destroyed first.
        lifecycleScope.launch {
            delay(200L)
            viewBinding.verifyCodeView.firstEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@ModifyCodeActivity, viewBinding.verifyCodeView.firstEditText)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from touching the views of a destroyed activity.
        countdownTimer?.cancel()
    }

    private fun performCountdown() {
        // The old timer is cancelled before a new one is made, so only one timer drives the
        // countdown views.
        this.countdownTimer?.cancel()
        this.countdownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms left shows 59. The final tick may show
                // 1, and onFinish then sets 0.
                setCountdownValue((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                setCountdownValue(0)
            }
        }.apply { start() }
    }

    @SuppressLint("SetTextI18n")
    private fun setCountdownValue(value: Int) {
        this.countdownValue = value
        // A value of 0 or less swaps the countdown text for the send button.
        if (value < 1) {
            viewBinding.tvCountdown.GONE()
            viewBinding.btnSend.VISIBLE()
        } else {
            viewBinding.tvCountdown.text = "${value} 秒后可重新发送"
            viewBinding.tvCountdown.VISIBLE()
            viewBinding.btnSend.GONE()
        }
    }

    private fun performModify(code: String) {
        showLoading("更换手机号绑定...")
        loginViewModel.modifyPhone(phone, code) { isSuccess, it ->
            dismissLoading()
            if (isSuccess) {
                // Success is taken to mean a non-null result entity; a null one throws here.
                UserPrefs.saveSessionToken(it!!.token)
                EventBus.getDefault().post(MessageEvent(EVENT_MODIFY_PHONE_SUCCESS))
                finish()
            } else {
                viewBinding.verifyCodeView.clear()
                lifecycleScope.launch {
                    delay(100L)
                    KeyboardUtils.showSoftKeyboard(this@ModifyCodeActivity, viewBinding.verifyCodeView.firstEditText)
                }
            }
        }
    }

    private fun performSendCode() {
        showLoading()
        // The resend uses the LOGIN scene. On failure, only the loading indicator is dismissed,
        // and the countdown is not restarted.
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) { isSuccess ->
            dismissLoading()
            if (isSuccess) {
                Toasty.show("验证码发送成功")
                performCountdown()
            }
        }
    }

    override fun inflateViewBinding() = ActivityModifyCodeBinding.inflate(layoutInflater)
}
