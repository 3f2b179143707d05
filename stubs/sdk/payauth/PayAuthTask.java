/*
 * Stand-in for the closed Alipay agreement-signing task that this app imports as payauth.PayAuthTask,
 * written from its callers. Billing stand-in: no agreement or trial can be signed here, so every request
 * answers that the user cancelled the signing (code 60001), on the main thread.
 */
package payauth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PayAuthTask {
    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public PayAuthTask(Activity activity) {
    }

    public void execute(Map<String, String> params, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("alipay_user_agreement_page_sign_response", "{\"code\":\"60001\",\"msg\":\"用户取消签约\"}");
                callback.onResult(9000, "", bundle);
            }
        });
    }
}
