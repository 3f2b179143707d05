/*
 * Replaces the body of the SDK's one-tap login page with a custom layout and wires that layout to
 * the SDK's own hidden controls. onCreate caches the SDK views, hides the built-in body and title,
 * inflates the custom layout into the container, then makes the window draw edge to edge. onResume
 * fills in the custom views: the SDK phone text, the carrier line, the agreement text built by
 * buildSpanString, and a login button that forwards to the SDK checkbox and login button. onResume
 * and onDestroy pair the page-duration analytics calls.
 */
package com.elreren.app.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.ui.component.LoginAdapter;

import com.elreren.app.R;
import com.elreren.app.ui.web.WebViewActivity;
import com.elreren.app.utils.TalkingDataAnalytics;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.Toasty;

public class MyLoginAdapter extends LoginAdapter {

    /**
     * The inflated custom layout. onResume looks up all of its views here, so init must have run
     * first.
     */
    private View contentView;
    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private Activity activity;
    private RelativeLayout rlTitle;
    /**
     * The SDK's own login button; the custom button triggers it through performClick.
     */
    private Button btnLogin;
    private TextView tvSecurityPhone;
    /**
     * The SDK's agreement checkbox, which is set to checked just before the SDK button is clicked.
     */
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private String operator;
    /**
     * The carrier terms URL opened by the operator span. It is written both in onResume and in
     * buildSpanString.
     */
    private String url;
    private TextView tvOwnPhone;

    /**
     * Builds the agreement sentence with three clickable segments and no underlines. Example: the
     * prefix is 7 characters, so with a carrier name of length L the carrier span is 7 to 7+L, the
     * user agreement covers 8+L to 14+L, the privacy policy covers 15+L to 21+L, and the total
     * length is 21+L.
     */
    private SpannableString buildSpanString() {
        String linkAgreementName = "";
        // Operator type 1, 2 or 3 selects the carrier terms URL and name, calling
        // getCellularOperatorType up to three times. Any other value leaves the name empty and url
        // unchanged.
        if (OperatorUtils.getCellularOperatorType(activity) == 1){
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            linkAgreementName = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 2){
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            linkAgreementName = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 3){
            url = "https://e.189.cn/sdk/agreement/detail.do";
            linkAgreementName = "《中国电信认证服务条款》";
        }

        String userAgreementName = "《用户协议》";
        String privacyAgreementName = "《隐私政策》";
        String agreementString = "我已阅读并同意" + linkAgreementName + "和" + userAgreementName + "、" + privacyAgreementName;

        int linkAgreementTextColor = Color.parseColor("#8D9AC0"); // 协议外普通文本颜色
        int linkAgreementBookColor = Color.parseColor("#5A73BA"); // 号码认证协议颜色
        int userAgreementColor = Color.parseColor("#5A73BA"); // 用户协议颜色
        int privacyAgreementColor = Color.parseColor("#5A73BA"); // 隐私条款协议颜色

        SpannableString ss = new SpannableString(agreementString);
        // With an empty name, indexOf returns 0, so the carrier span covers zero characters.
        int startIndex = agreementString.indexOf(linkAgreementName);

        // Applies the base colour over the whole string; the narrower link colours are added after
        // it over each segment.
        ss.setSpan(new ForegroundColorSpan(linkAgreementTextColor), 0, agreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 运营商协议
        //默认无下划线
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.Companion.open(activity, "", url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default link colour and
                // underline, so the colour comes only from the ForegroundColorSpan set next.
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex+linkAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(linkAgreementBookColor), startIndex, startIndex+linkAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 用户协议
        if (!TextUtils.isEmpty(userAgreementName)) {
            startIndex = agreementString.indexOf(userAgreementName);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.Companion.open(activity, "用户协议", "https://www.app.example/#/privacyPolicy?type=2");
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, startIndex, startIndex+userAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(userAgreementColor), startIndex, startIndex+userAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 隐私政策
        if (!TextUtils.isEmpty(privacyAgreementName)) {
            // lastIndexOf finds the trailing privacy name, which starts at 15+L in the example
            // above.
            int index = agreementString.lastIndexOf(privacyAgreementName);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebViewActivity.Companion.open(activity, "隐私政策", "https://www.app.example/#/privacyPolicy?type=1");
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, index, index+privacyAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(privacyAgreementColor), index, index+privacyAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * init must run before setImmTheme, which uses the vgContainer and activity fields set there.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        init();
        setImmTheme();
    }

    /**
     * Lets content draw under a transparent status bar with dark status icons.
     */
    private void setImmTheme() {
        int apiLevel = Build.VERSION.SDK_INT;
        int flags2 = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags2);
        // The translucent-status flag must be cleared and system bar backgrounds enabled for
        // setStatusBarColor to take effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Replaces the flags set above, so the final set is fullscreen layout plus a light status
        // bar, without LAYOUT_STABLE.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The container is not inset, so content starts under the status bar.
        vgContainer.setFitsSystemWindows(false);

        // API level 28 is the first with display cutout modes.
        if (apiLevel >= 28) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // 内容延伸到刘海区域
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Caches the SDK's views from the adapter base class.
     */
    private void init() {
        vgBody = this.getBodyView();

        // The cast requires the SDK container to be a LinearLayout, which matches the LinearLayout
        // params used for the inflated view.
        vgContainer = (LinearLayout) this.getContainerView();
        activity = this.getActivity();
        rlTitle = this.getTitlelayout();
        btnLogin = this.getLoginBtn();
        tvSecurityPhone = this.getSecurityPhoneText();
        cbAgreement = this.getAgreementCheckbox();
        operator = this.getOperatorName();

        // Hides the SDK body and title so that only the custom layout shows; the hidden SDK
        // widgets still respond to programmatic clicks.
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);

        // Inflated with no parent, then added to the container at full width and height.
        contentView = View.inflate(activity, R.layout.flyverify_custom, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        vgContainer.addView(contentView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the page timer started in onResume.
        TalkingDataAnalytics.INSTANCE.onPageEnd(activity, "一键登录页面");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the listeners below are set again each time.
        TalkingDataAnalytics.INSTANCE.onPageBegin(activity, "一键登录页面");


        TCToolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setLeftButtonIcon(R.drawable.ic_close_black);
        // The close button finishes the auth page and reports a cancel, just as code 6119150 does
        // in FlyVerifyManager.
        toolbar.setLeftButtonClickListener(view -> {
            FlyVerify.finishOAuthPage();
            LoginActionInterceptor.INSTANCE.notifyLoginCancel();
            return null;
        });

        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        // Copies the SDK's security-phone text into the custom view.
        tvPhone.setText(this.getSecurityPhoneText().getText());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        TextView tvOperator = contentView.findViewById(R.id.tv_operator);
        // Uses the same 1/2/3 mapping as buildSpanString. For type 3 this url differs, but
        // buildSpanString runs later in this method and overwrites url, so its value is the one
        // the link opens. Other types leave tvOperator with its layout text.
        if(OperatorUtils.getCellularOperatorType(activity) == 1){
            tvOperator.setText("认证服务由中国移动提供");
            url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if(OperatorUtils.getCellularOperatorType(activity) == 2){
            tvOperator.setText("认证服务由中国联通提供");
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if(OperatorUtils.getCellularOperatorType(activity) == 3){
            tvOperator.setText("认证服务由中国电信提供");
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }
        CheckBox cb = contentView.findViewById(R.id.cb);
        TextView tvLogin = contentView.findViewById(R.id.btn_login);
        // Enforces consent on the custom checkbox, then copies it to the SDK checkbox before
        // clicking the SDK login button. That click leads to SafeTokenCallback and then
        // FlyVerifyManager.login.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = cb.isChecked();
                if (!checked) {
                    Toasty.INSTANCE.show("请先同意用户协议和隐私政策");
                    return;
                }

                // Set before the click so the SDK's own agreement check sees the agreement as
                // accepted.
                cbAgreement.setChecked(true);
                btnLogin.performClick();
            }
        });


        TextView tvAgreement = contentView.findViewById(R.id.tv_agreement);
        tvAgreement.setText(buildSpanString());
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the press background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setClickable(true);
        tvAgreement.setHighlightColor(Color.TRANSPARENT);


        TextView btnChangeNumber = contentView.findViewById(R.id.btn_change_number);
        // Opens the phone login screen with the view's context; this page is not closed here.
        btnChangeNumber.setOnClickListener(v->{
            LoginPhoneActivity.Companion.open(v.getContext());
        });
    }
}
