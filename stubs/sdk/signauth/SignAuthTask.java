/*
 * Stand-in for the closed Alipay agreement-signing task that this app imports as signauth.SignAuthTask,
 * written from its callers. Billing stand-in: no agreement can be signed here, so every request answers
 * that the user cancelled the signing (code 60001), on the main thread.
 */
package signauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class SignAuthTask {
    public interface Callback {
        void onResult(int status, String memo, Bundle extra);
    }

    public SignAuthTask(Activity activity) {
    }

    public void sign(Map<String, String> params, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle extra = new Bundle();
                extra.putString("alipay_user_agreement_page_sign_response", "{\"code\":\"60001\",\"msg\":\"用户取消签约\"}");
                callback.onResult(9000, "", extra);
            }
        });
    }
}
