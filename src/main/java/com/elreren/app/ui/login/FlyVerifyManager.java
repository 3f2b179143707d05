/*
 * Drives one-tap phone-number login through the FlyVerify SDK. verify configures the SDK with the
 * custom UI, MyLoginAdapter and manual page closing, shows a progress dialog, and starts
 * verification with three callbacks. A token result goes from SafeTokenCallback through
 * tokenToPhone into login. login sends the tokens to LoginRepository and, on success, stores the
 * session, posts a login event and closes the authorization page itself. SafePageCallback opens
 * the phone login screen for page codes other than two fixed values, SafeOAuthPageCallback mostly
 * logs page events, and the static isLoginIng flag keeps overlapping login requests out.
 */
package com.elreren.app.ui.login;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.GetTokenCallback;
import cn.fly.verify.OAuthPageEventCallback;
import cn.fly.verify.PageCallback;
import cn.fly.verify.UiLocationHelper;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;

import com.elreren.app.App;
import com.elreren.app.MessageEvent;
import com.elreren.app.MessageEventKt;
import com.elreren.app.R;
import com.elreren.app.analysis.TalkingDataAttribution;
import com.elreren.app.utils.LogReport;
import com.elreren.app.utils.LogUtils;
import com.elreren.app.utils.UserPrefs;
import com.elreren.app.view.Toasty;

import org.greenrobot.eventbus.EventBus;

public class FlyVerifyManager {

    private static final String TAG = "FlyVerifyManager";

    private FlyVerifyManager() {
        // 私有构造器，防止实例化
    }

    /**
     * Shared by all callers. It is set only once a request is actually sent and is cleared in the
     * repository callback, so a second tap while a request is pending returns at once. If no auth
     * page activity exists, the flag is never set.
     */
    private static boolean isLoginIng = false;

    /**
     * 一键登录
     */
    private static void login(String token, String operator, String privacyToken) {
        LogUtils.INSTANCE.v(TAG, "isLoginIng = " + isLoginIng);
        if (isLoginIng) {
            return;
        }
        // The request goes ahead only while the SDK's authorization page is alive and not
        // finishing; otherwise the tokens are dropped and only logged.
        Activity activity = FlyVerify.getAuthPageActivity();
        if (activity != null && !activity.isFinishing()) {
            // Declared final so the repository callback lambda can hide the same view again.
            final View loadingView = activity.findViewById(R.id.loadingView);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }

            isLoginIng = true;

            // The lambda receives the success flag and the session token, and it returns null
            // because the callback is a value-returning function type.
            LoginRepository.INSTANCE.loginFlyVerify(token, operator, privacyToken, (aBoolean, sessionToken) -> {
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }

                // On failure only the loading view and the flag are reset, and the page stays open
                // so the user can tap again.
                if (aBoolean) {
                    Toasty.INSTANCE.show("登录成功");

                    UserPrefs.INSTANCE.saveSessionToken(sessionToken);
                    UserPrefs.INSTANCE.phoneLogin();
                    EventBus.getDefault().post(new MessageEvent(MessageEventKt.getEVENT_LOGIN_SUCCESS()));
                    // Needed because verify turns off automatic closing after one-tap login;
                    // without this call the auth page would stay on screen after a successful
                    // login.
                    FlyVerify.finishOAuthPage();
                    // Runs the actions queued before login, only after the session token has been
                    // saved.
                    LoginActionInterceptor.INSTANCE.executePendingAfterLogin();
                    TalkingDataAttribution.INSTANCE.onLoginSuccess("一键登录");
                }

                // Cleared on both outcomes; if this callback never fires, later login attempts
                // stay blocked.
                isLoginIng = false;
                return null;
            });
        } else {
            LogUtils.INSTANCE.v(TAG, "activity = " + activity);
        }
    }



    /**
     * Dismisses the progress dialog that verify showed, then maps the SDK result to login's
     * arguments: getOpToken becomes the token, getOperator the operator and getToken the privacy
     * token. A null result only dismisses the dialog.
     */
    private static void tokenToPhone(VerifyResult verifyResult) {
        CommonProgressDialog.dismissProgressDialog();
        if (verifyResult != null) {
            Log.d(TAG, verifyResult.toJSONString());
            LogUtils.INSTANCE.i(TAG, "tokenToPhone 返回" + verifyResult.toJSONString());
            String token = verifyResult.getOpToken();
            String operator = verifyResult.getOperator();
            String privateToken2 = verifyResult.getToken();
            login(token, operator, privateToken2);
        }
    }

    /**
     * The call order matters: the UI settings, the adapter and the closing flags are set before
     * FlyVerify.verify opens the page. The progress dialog shown here is dismissed later by
     * pageCallback or tokenToPhone.
     */
    public static void verify(Activity activity) {
        //创建自定义UI配置
        UiSettings uiSet = FlyVerifyCustomizeUtils.customizeUi();
        //设置自定义授权页
        FlyVerify.setUiSettings(uiSet);

        //设置使用LoginAdapter
        FlyVerify.setAdapterClass(MyLoginAdapter.class);

        // 一键登录后不自动关闭授权页
        FlyVerify.autoFinishOAuthPage(false);

        // 其他方式登录时自动关闭授权页
        FlyVerify.otherLoginAutoFinishOAuthPage(true);

        //显示Loading框
        CommonProgressDialog.showProgressDialog(activity);

        //初始化自定义页面事件回调
        FlyVerify.OtherOAuthPageCallBack(new SafeOAuthPageCallback());

        //执行验证
        FlyVerify.verify(new SafePageCallback(), new SafeTokenCallback());
    }


    /**
     * GetTokenCallback 的安全实现
     */
    public static class SafeTokenCallback extends GetTokenCallback {
        /**
         * The constructor is private, yet verify can still create this class because nested
         * members share the outer class's access.
         */
        private SafeTokenCallback() {
        }

        @Override
        public void onFailure(VerifyException e) {
            // Only logs the error code and message; no UI state is changed here.
            LogUtils.INSTANCE.i(TAG, "onFailure code=" + e.getCode() + ",desc=" + e.getMessage());
        }

        @Override
        public void onComplete(VerifyResult verifyResult) {
            // A successful verification continues into tokenToPhone and then login.
            tokenToPhone(verifyResult);
        }
    }

    /**
     * PageCallback 的安全实现
     */
    public static class SafePageCallback implements PageCallback {
        private SafePageCallback() {
        }

        @Override
        public void pageCallback(int code, String desc) {
            // Every page code is reported before any branching.
            LogReport.INSTANCE.Info("一键登录 pageCallback code=" + code + ",desc=" + desc);
            CommonProgressDialog.dismissProgressDialog();
            // Example: 6119150 opens nothing and notifies a cancel, 6119140 does neither, and any
            // other code opens LoginPhoneActivity with the application context rather than an
            // Activity.
            if (code != 6119140 && code != 6119150) {
                LoginPhoneActivity.Companion.open(App.Companion.getInstance());
            }
            // 6119150 时通知登录已取消
            if (code == 6119150) {
                LoginActionInterceptor.INSTANCE.notifyLoginCancel();
            }
        }
    }

    /**
     * OAuthPageEventCallback 的安全实现
     */
    public static class SafeOAuthPageCallback implements OAuthPageEventCallback {

        private SafeOAuthPageCallback() {
        }

        /**
         * Registers one handler per page event with the SDK. Each handler delegates to a static
         * helper below, so the handlers hold no state.
         */
        @Override
        public void initCallback(OAuthPageEventResultCallback callback) {
            // 授权页面打开事件回调
            callback.pageOpenCallback(new PageOpenedCallback() {
                @Override
                public void handle() {
                        logPageOpened();
                }
            });
            //单击登录按钮点击事件回调
            callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                @Override
                public void handle() {
                    logLoginBtnClicked();
                }
            });
            // 弹窗隐私条款关闭事件回调
            callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                @Override
                public void handle() {
                    logAgreementPageClosed();
                }
            });
            // 弹窗隐私条款打开事件回调
            callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                @Override
                public void handle() {
                    logAgreementPageOpened();
                }
            });

            //复选框状态变化回调，返回当前选中状态
            callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                @Override
                public void handle(boolean checked) {
                    logCheckboxStatus(checked);
                }
            });

            // 自定义协议点击回调
            callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                @Override
                public void handle() {
                    logCusAgreement1Clicked();
                }
            });

            // 自定义协议点击回调
            callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                @Override
                public void handle() {
                    logCusAgreement2Clicked();
                }
            });

            //授权页面关闭事件回调
            callback.pageCloseCallback(new PageClosedCallback() {
                @Override
                public void handle() {
                    logPageClosed();
                }
            });
        }

        private static void logPageOpened() {
            LogUtils.INSTANCE.i(TAG, "pageOpened");
        }

        private static void logLoginBtnClicked() {
            LogUtils.INSTANCE.i(TAG, "loginBtnClicked");
        }

        private static void logAgreementPageClosed() {
            LogUtils.INSTANCE.i(TAG, "agreementPageClosed");
        }

        private static void logAgreementPageOpened() {
            LogUtils.INSTANCE.i(TAG, "agreementPageOpened");
        }

        private static void logCusAgreement1Clicked() {
            LogUtils.INSTANCE.i(TAG, "cusAgreement1ClickedCallback");
        }

        private static void logCusAgreement2Clicked() {
            LogUtils.INSTANCE.i(TAG, "cusAgreement2ClickedCallback");
        }

        private static void logPageClosed() {
            // Queries the SDK's recorded view locations when the page closes; the returned value
            // is not used.
            UiLocationHelper.getInstance().getViewLocations();
        }

        private static void logCheckboxStatus(boolean checked) {
            LogUtils.INSTANCE.i(TAG, "current status is " + checked);
        }
    }
}
