/*
 * Screen where the user enters the SMS code for the phone number passed in the "phone" extra. On
 * start it shows a masked hint, starts a 60-second resend countdown and focuses the first code box
 * with the keyboard up. When the code is complete it logs in through LoginUserViewModel. Success
 * stores the session, announces it over EventBus, closes the one-tap auth page and this screen,
 * then runs the interceptor's pending action. Failure clears the boxes and brings the keyboard
 * back.
 */
package com.elreren.app.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.fly.verify.FlyVerify
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityLoginCodeBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.maskPhone
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 验证码登录界面
 */
class LoginCodeActivity: TCBaseActivity<ActivityLoginCodeBinding>() {
    companion object {
        /**
         * The number goes under the "phone" key, which init reads back.
         */
        fun open(context: Context,phone: String) {
           var intent = Intent(context,LoginCodeActivity::class.java)
            intent.putExtra("phone",phone)
            PageRouter.startActivity(context,intent)
        }
    }

    private val loginViewModel by viewModels<LoginUserViewModel>()
    private var countdownTimer: CountDownTimer? = null
    private var countdownValue: Int = 60
    private var phone: String = ""

    override fun getPageName(): String {
        return "登录验证码页面"
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // A missing extra becomes an empty string, so the hint is skipped and login and resend get
        // an empty phone.
        phone = intent.getStringExtra("phone") ?: ""

        // Only 11-character numbers get the masked hint; otherwise tvHint is left as it is.
        if(phone.length == 11){
            viewBinding.tvHint.text = "已向 ${phone.maskPhone()} 发送验证码"
        }

        // 返回按钮
        viewBinding.toolbar.setOnSingleClickListener {
            finish()
        }
        
        // 验证码输入完成回调
        viewBinding.verifyCodeView.setOnCodeComplete { code ->
            performLogin(code)
        }
        
        // 重新发送验证码
        viewBinding.btnSend.setOnSingleClickListener {
            performSendCode()
        }
        
        // 启动倒计时
        performCountdown()
        
        // 自动聚焦并弹出软键盘
        lifecycleScope.launch {
            // This runs in lifecycleScope, so the focus request is dropped if the activity is
            // destroyed within the 200 ms.
            delay(200)
            viewBinding.verifyCodeView.firstEditText.requestFocus()
            KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
        }
    }
    
    /**
     * Values below 1 swap the label for the resend button. For example, 0 from onFinish shows
     * btnSend, while 42 shows "42 秒后可重新发送" and hides the button.
     */
    private fun setCountdownValue(value: Int) {
        countdownValue = value
        if (countdownValue < 1) {
            viewBinding.tvCountdown.GONE()
            viewBinding.btnSend.VISIBLE()
        } else {
            viewBinding.tvCountdown.text = "$countdownValue 秒后可重新发送"
            viewBinding.tvCountdown.VISIBLE()
            viewBinding.btnSend.GONE()
        }
    }
    
    /**
     * 启动倒计时
     */
    private fun performCountdown() {
        // Cancelling first keeps a resend from leaving two timers writing the same label.
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59,400 ms left shows 59.
                val seconds = (millisUntilFinished / 1000).toInt()
                setCountdownValue(seconds)
            }

            override fun onFinish() {
                // An explicit 0 is set here because the last tick can leave 1 on screen.
                setCountdownValue(0)
            }
        }
        countdownTimer?.start()
    }
    
    /**
     * 执行登录
     */
    private fun performLogin(code: String) {
        showLoading("登录中...")
        
        // The callback gives a success flag and the session token; the loading dialog stays up
        // until it arrives.
        loginViewModel.loginVerifyCode(phone, code) { isSuccess, sessionToken ->
            dismissLoading()
            
            if (isSuccess) {
                // 登录成功
                Toasty.show("登录成功")
                // The token and login mode are saved before the success event is posted and before
                // the pending action is scheduled.
                UserPrefs.saveSessionToken(sessionToken)
                UserPrefs.phoneLogin()
                EventBus.getDefault().post(MessageEvent(EVENT_LOGIN_SUCCESS))
                FlyVerify.finishOAuthPage()
                // finish() does not end this block, so the pending action is still scheduled after
                // it.
                finish()
                
                // 执行登录后的待处理操作
                LoginActionInterceptor.executePendingAfterLogin()
                TalkingDataAttribution.onLoginSuccess("手机号登录")
            } else {
                // The boxes are cleared first, then the keyboard returns after 100 ms.
                viewBinding.verifyCodeView.clear()
                // 登录失败，清空验证码并重新弹出软键盘
                lifecycleScope.launch {
                    delay(100)
                    KeyboardUtils.showSoftKeyboard(this@LoginCodeActivity, viewBinding.verifyCodeView.firstEditText)
                }
            }
        }
    }
    
    /**
     * 重新发送验证码
     */
    private fun performSendCode() {
        showLoading()
        
        loginViewModel.sendVerifyCode(phone, SendVerifyCodeSceneEnum.LOGIN) { success ->
            dismissLoading()
            
            // On failure only the loading dialog goes away, and the resend button stays visible
            // for another try.
            if (success) {
                Toasty.show("验证码发送成功")
                // A new countdown hides the resend button again for 60 seconds.
                performCountdown()
            }
        }
    }

    override fun inflateViewBinding(): ActivityLoginCodeBinding {
        return ActivityLoginCodeBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer keeps ticks from touching views after the activity is destroyed.
        countdownTimer?.cancel()
    }
}
