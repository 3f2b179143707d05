/*
 * Drives one-tap phone login through the FlyVerify SDK. verify sets up the authorization page
 * (custom settings, MyLoginAdapter layout, a blank loading view, no auto-close on success), shows
 * a progress dialog, registers page-event callbacks that only log, and then starts verification.
 * On token success, tokenToPhone dismisses the dialog and passes the operator tokens to login.
 * login shows the page's loading view and has LoginUserViewModel exchange the tokens for a session
 * token; on success it stores that token, posts a login-success EventBus event, closes the page
 * and runs the actions held by LoginActionInterceptor. The static isLoginIng flag blocks
 * overlapping exchanges.
 */
package com.solveza.meeting.ui.login;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import c8.EventBus;

import cn.fly.verify.CustomUIRegister;
import cn.fly.verify.FlyVerify;
import cn.fly.verify.GetTokenCallback;
import cn.fly.verify.OAuthPageEventCallback;
import cn.fly.verify.PageCallback;
import cn.fly.verify.UiLocationHelper;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.VerifyResult;
import cn.fly.verify.ui.component.CommonProgressDialog;

import com.elreren.app.R;
import com.solveza.meeting.MessageEvent;
import com.solveza.meeting.MessageEventKt;
import com.solveza.meeting.utils.LogUtils;
import com.solveza.meeting.utils.UserPrefs;
import com.solveza.meeting.view.Toasty;

import f4.Unit;

import java.util.HashMap;
import java.util.List;

import q4.Function2;

public class FlyVerifyManager {

    /**
     * Shared by all calls: true from the start of an exchange until the view-model callback runs,
     * then cleared whether the result succeeded or not; later login calls return early until then.
     */
    private static boolean isLoginIng;
    private static final String TAG = "FlyVerifyManager";

    private FlyVerifyManager() {
    }

    /**
     * token换取流程后续
     *
     * @param opToken
     * @param operator
     * @param token
     */
    private static void login(String opToken, String operator, String token, LoginUserViewModel loginViewModel) {
        // Drops repeated taps while an exchange is still pending.
        if (isLoginIng) return;

        // The loading view lives in the auth page and success closes that page, so a missing or
        // finishing page ends here before the flag is set.
        Activity activity = FlyVerify.getAuthPageActivity();
        if (activity == null || activity.isFinishing()) return;

        // findViewById returns null when the current page layout has no such view, so every use is
        // null-checked.
        View loadingView = activity.findViewById(R.id.loadingView);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        isLoginIng = true;

        loginViewModel.loginFlyVerify(opToken, operator, token, new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(final Boolean result, final String sessionToken) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                // On failure the page stays open with its loading view hidden, so the user can try
                // again.
                if (result) {
                    Toasty.INSTANCE.show("登录成功");
                    UserPrefs.INSTANCE.saveSessionToken(sessionToken);
                    // The token is saved before the event is posted, so any subscriber handling
                    // the event can already read it.
                    EventBus.getDefault().post(new MessageEvent(MessageEventKt.getEVENT_LOGIN_SUCCESS()));
                    // Needed because verify turned off automatic closing on success; the page
                    // closes only after the server exchange succeeds.
                    FlyVerify.finishOAuthPage();
                    //执行登录前挂起的操作
                    LoginActionInterceptor.INSTANCE.executePendingAfterLogin();
                }
                // Cleared for both results so a failed attempt does not block the next one.
                isLoginIng = false;
                return null;
            }
        });
    }

    //token兑取手机号
    private static void tokenToPhone(VerifyResult verifyResult, LoginUserViewModel loginViewModel) {
        // Dismisses the dialog shown in verify; a null result ends the flow without a login
        // attempt.
        CommonProgressDialog.dismissProgressDialog();
        if (verifyResult != null) {
            Log.d(TAG, "operator=" + verifyResult.getOperator());
            LogUtils.INSTANCE.i(TAG, "tokenToPhone 返回 operator=" + verifyResult.getOperator());
            // The arguments are passed in the order login declares them: opToken, operator, token.
            login(verifyResult.getOpToken(),verifyResult.getOperator(),verifyResult.getToken(), loginViewModel);
        }
    }

    public static void verify(final Activity activity, final LoginUserViewModel loginViewModel) {
        // Settings, adapter and loading view must be registered before FlyVerify.verify below
        // opens the page.
        FlyVerify.setUiSettings(FlyVerifyCustomizeUtils.customizeUi());
        //自定义View （区域 + 事件）
        FlyVerify.setAdapterClass(MyLoginAdapter.class);
        // A new empty View stands in for the SDK's loading indicator.
        CustomUIRegister.setCustomizeLoadingView(new View(activity));

        // Success does not close the page; login closes it after the exchange. Choosing another
        // login method does close it.
        FlyVerify.autoFinishOAuthPage(false);
        FlyVerify.otherLoginAutoFinishOAuthPage(true);

        // Dismissed later in pageCallback or in tokenToPhone, whichever runs.
        CommonProgressDialog.showProgressDialog(activity);
        FlyVerify.OtherOAuthPageCallBack(new OAuthPageEventCallback() {
            @Override
            public void initCallback(OAuthPageEventResultCallback callback) {
                callback.pageOpenCallback(new PageOpenedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageOpened");
                    }
                });

                callback.loginBtnClickedCallback(new LoginBtnClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " loginBtnClicked");
                    }
                });

                callback.agreementPageClosedCallback(new AgreementPageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageClosed");
                    }
                });

                callback.agreementPageOpenedCallback(new AgreementClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " agreementPageOpened");
                    }
                });

                callback.cusAgreement1ClickedCallback(new CusAgreement1ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement1ClickedCallback");
                    }
                });

                callback.cusAgreement2ClickedCallback(new CusAgreement2ClickedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " cusAgreement2ClickedCallback");
                    }
                });

                callback.checkboxStatusChangedCallback(new CheckboxStatusChangedCallback() {
                    @Override
                    public void handle(boolean checked) {
                        Log.i(TAG, System.currentTimeMillis() + " current status is " + checked);
                    }
                });

                callback.pageCloseCallback(new PageClosedCallback() {
                    @Override
                    public void handle() {
                        Log.i(TAG, System.currentTimeMillis() + " pageClosed");

                        HashMap<String, List<Integer>> locations = UiLocationHelper.getInstance().getViewLocations();
                        if (locations == null) {
                            return;
                        }
                        for (String key : locations.keySet()) {
                            List<Integer> location = locations.get(key);
                            if (location != null && location.size() > 0) {
                                for (Integer num : location) {
                                    num.intValue();
                                }
                            }
                        }
                    }
                });
            }
        });

        FlyVerify.verify(new PageCallback() {
            @Override
            public void pageCallback(int code, String msg) {
                Log.i(TAG, "pageCallback code=" + code + ",desc=" + msg);
                CommonProgressDialog.dismissProgressDialog();
                // For any code except 6119140 and 6119150, the user is sent to the phone-number
                // login screen; those two codes leave the current screen as it is.
                if (code != 6119140 && code != 6119150)
                {
                    LoginPhoneActivity.Companion.open(activity);
                }

            }
        }, new GetTokenCallback() {
            @Override
            public void onComplete(VerifyResult verifyResult) {
                // Token success is the only path that reaches login.
                tokenToPhone(verifyResult, loginViewModel);
            }

            @Override
            public void onFailure(VerifyException e) {
                // Failure is only logged; this callback changes no screen.
                Log.i(TAG, "onFailure code=" + e.getCode() + ",desc=" + e.getMessage());
            }

        });

    }

}
