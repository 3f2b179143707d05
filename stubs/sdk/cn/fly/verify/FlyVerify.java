/*
 * Stand-in for the closed FlyVerify one-tap sign-in SDK (cn.fly.verify), written from this app's callers.
 * One-tap sign-in is not available here: verify() answers that one-tap is unavailable, and the app
 * falls back to its own phone + SMS code login. No auth page is ever opened.
 */
package cn.fly.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;
import cn.fly.verify.ui.component.LoginAdapter;

public final class FlyVerify {
    /** Page result code of this stand-in: one-tap sign-in unavailable on this device. */
    public static final int CODE_UNAVAILABLE = 6119001;

    private FlyVerify() {
    }

    public static void setUiSettings(UiSettings settings) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
    }

    public static void autoFinishOAuthPage(boolean autoFinish) {
    }

    public static void otherLoginAutoFinishOAuthPage(boolean autoFinish) {
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
    }

    /** Answers on the main thread that one-tap is unavailable; never delivers a token. */
    public static void verify(final PageCallback pageCallback, final GetTokenCallback tokenCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String desc = "一键登录不可用";
                if (tokenCallback != null) tokenCallback.onFailure(new VerifyException(CODE_UNAVAILABLE, desc));
                if (pageCallback != null) pageCallback.pageCallback(CODE_UNAVAILABLE, desc);
            }
        });
    }

    /** No auth page is ever open. */
    public static Activity getAuthPageActivity() {
        return null;
    }

    public static void finishOAuthPage() {
    }
}
