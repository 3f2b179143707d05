/*
 * Replaces the FlyVerify authorization page's body with a custom layout and routes the real
 * actions back to the SDK's own widgets. onCreate hides the SDK body and title, inflates
 * flyverify_custom into the container and draws the window edge to edge under a transparent, light
 * status bar. onResume fills the custom views: it copies the phone text from the SDK, picks the
 * provider line and agreement text by the carrier type from OperatorUtils, and wires a login
 * button. That button requires the custom checkbox, then checks the SDK's agreement checkbox and
 * clicks the SDK's login button. TalkingData page timing starts in onResume and ends in onDestroy.
 */
package com.solveza.meeting.ui.login;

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

import androidx.appcompat.widget.CutoutHelper;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.ui.component.LoginAdapter;

import com.elreren.app.R;
import com.solveza.meeting.ui.web.WebViewActivity;
import com.solveza.meeting.view.TCToolbar;
import com.solveza.meeting.view.Toasty;
import com.tendcloud.tenddata.TalkingDataSDK;

import f4.Unit;

import q4.Function1;

public class MyLoginAdapter extends LoginAdapter {
    /**
     * Set in init from the SDK page; btnLogin and cbAgreement are the SDK's widgets, which the
     * custom page drives instead of showing.
     */
    private Activity activity;
    private View contentView;
    private RelativeLayout rlTitle;
    private ViewGroup vgBody;
    private LinearLayout vgContainer;

    private Button btnLogin;
    private TextView tvSecurityPhone;
    private TextView tvAgreement;
    private TextView tvOwnPhone;
    private CheckBox cbAgreement;

    /**
     * buildSpanString and onResume both write url, and the operator link reads it at click time.
     * Because buildSpanString runs after the carrier block in onResume, the link opens the address
     * chosen in buildSpanString. The local int named operator in buildSpanString shadows this
     * String field.
     */
    private String operator, url;

    /**
     * Carrier types 1, 2 and 3 each pick an agreement title and url; any other type leaves url
     * unchanged and uses an empty title, so indexOf returns 0 and the operator span covers the
     * zero-length range 0..0.
     */
    private SpannableString buildSpanString() {
        String agreement;
        if (OperatorUtils.getCellularOperatorType(activity) == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            agreement = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            agreement = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 3) {
            url = "https://e.189.cn/sdk/agreement/detail.do";
            agreement = "《中国电信认证服务条款》";
        } else {
            agreement = "";
        }
        // For carrier type 1 the prefix is 7 characters and the bracketed title 12. The operator
        // span is therefore 7..19, the user-agreement span 20..26 and the privacy span 27..33, in
        // a 33-character text.
        String text = "我已阅读并同意" + agreement + "和《用户协议》、《隐私政策》";
        int colorBasic = Color.parseColor("#8D9AC0");
        int colorOperator = Color.parseColor("#5A73BA");
        int colorOther = Color.parseColor("#5A73BA");
        int colorBtn = Color.parseColor("#5A73BA");
        SpannableString spannableString = new SpannableString(text);
        int operator = text.indexOf(agreement);

        // The muted base color covers the whole text; the link ranges get their own color spans
        // afterwards.
        spannableString.setSpan(new ForegroundColorSpan(colorBasic), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Skipping super leaves out the default link color and underline, so the color
                // comes from the ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.Companion.open(activity, "", url);
            }
        }, operator, operator + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(colorOperator), operator, (operator + agreement.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String firstStr = "《用户协议》";
        if (!TextUtils.isEmpty(firstStr)) {
            String firstUrl = "https://docs.example/user-agreement";
            int firstStart = text.indexOf(firstStr);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.Companion.open(activity, "用户协议", firstUrl);
                }
            }, firstStart, firstStart + firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colorOther), firstStart, firstStart + firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String secondStr = "《隐私政策》";
        if (!TextUtils.isEmpty(secondStr)) {
            String secondUrl = "https://docs.example/privacy-policy";
            // lastIndexOf and indexOf give the same start here because the title appears only
            // once.
            int fistStart = text.lastIndexOf(secondStr);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    WebViewActivity.Companion.open(activity, "隐私政策", secondUrl);
                }
            }, fistStart, fistStart + secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colorBtn), fistStart, fistStart + secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Must run first in onCreate, because setImmTheme and onResume use activity, vgContainer and
     * contentView. The cast requires the SDK container to be a LinearLayout.
     */
    private void init() {
        this.vgBody = getBodyView();
        this.vgContainer = (LinearLayout) getContainerView();
        this.activity = getActivity();
        this.rlTitle = getTitlelayout();
        this.btnLogin = getLoginBtn();
        this.tvSecurityPhone = getSecurityPhoneText();
        this.cbAgreement = getAgreementCheckbox();
        this.operator = getOperatorName();
        // Hidden rather than removed, so the SDK's login button and checkbox still exist for the
        // custom button to drive.
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);

        contentView = View.inflate(activity, R.layout.flyverify_custom, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        vgContainer.addView(contentView, params);

    }

    /**
     * setSystemUiVisibility replaces the flags instead of adding to them, so the later call
     * decides: LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN, without LAYOUT_STABLE.
     */
    private void setImmTheme() {
        int currentVersion = Build.VERSION.SDK_INT;
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Clearing the translucent flag and enabling bar backgrounds is what lets
        // setStatusBarColor take effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        vgContainer.setFitsSystemWindows(false);

        // The attributes are passed to CutoutHelper.setShortEdges and then written back, because
        // changing the returned LayoutParams alone does not update the window.
        if (currentVersion >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            CutoutHelper.setShortEdges(lp);
            activity.getWindow().setAttributes(lp);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs after super.onCreate so the SDK views it fetches already exist.
        init();
        setImmTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the page timing started in onResume.
        TalkingDataSDK.onPageEnd(activity, "一键登录页面");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the page returns, so texts and listeners are set again each
        // time.
        TalkingDataSDK.onPageBegin(activity, "一键登录页面");
        TCToolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setLeftButtonIcon(R.drawable.ic_close_black);
        toolbar.setLeftButtonClickListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                FlyVerify.finishOAuthPage();
                return null;
            }
        });
        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        // Copies the SDK's phone text into the custom layout.
        tvPhone.setText(getSecurityPhoneText().getText());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView tvOperator = contentView.findViewById(R.id.tv_operator);
        // Other carrier types keep the layout's default text and leave url unchanged.
        if (OperatorUtils.getCellularOperatorType(activity) == 1) {
            tvOperator.setText("认证服务由中国移动提供");
            this.url = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 2) {
            tvOperator.setText("认证服务由中国联通提供");
            this.url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
        } else if (OperatorUtils.getCellularOperatorType(activity) == 3) {
            tvOperator.setText("认证服务由中国电信提供");
            this.url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
        }

        // cb is the visible checkbox; the SDK's cbAgreement is set only when the user has ticked
        // cb, just before the SDK button is clicked programmatically.
        CheckBox cb = contentView.findViewById(R.id.cb);
        TextView btnLogin = contentView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb.isChecked()) {
                    Toasty.INSTANCE.show("请先同意用户协议和隐私政策");
                    return;
                }
                cbAgreement.setChecked(true);
                // The qualified name picks the SDK button field instead of the local TextView also
                // named btnLogin.
                MyLoginAdapter.this.btnLogin.performClick();
            }
        });

        TextView tvAgreement = contentView.findViewById(R.id.tv_agreement);
        tvAgreement.setText(buildSpanString());
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the tap flash.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setClickable(true);
        tvAgreement.setHighlightColor(Color.TRANSPARENT);

        TextView btnChangeNo = contentView.findViewById(R.id.btn_change_number);
        btnChangeNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens phone-number login on top of the auth page without closing it.
                LoginPhoneActivity.Companion.open(FlyVerify.getAuthPageActivity());
            }
        });
    }
}
