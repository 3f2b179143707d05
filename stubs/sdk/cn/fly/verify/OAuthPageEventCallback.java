/*
 * Stand-in for the closed FlyVerify one-tap sign-in SDK (cn.fly.verify), written from this app's callers.
 * One-tap sign-in is not available here: verify() answers that one-tap is unavailable, and the app
 * falls back to its own phone + SMS code login. No auth page is ever opened.
 */
package cn.fly.verify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback callback);

    interface OAuthPageEventResultCallback {
        void pageOpenCallback(PageOpenedCallback c);

        void loginBtnClickedCallback(LoginBtnClickedCallback c);

        void agreementPageClosedCallback(AgreementPageClosedCallback c);

        void agreementPageOpenedCallback(AgreementClickedCallback c);

        void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c);

        void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c);

        void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c);

        void pageCloseCallback(PageClosedCallback c);
    }

    interface PageOpenedCallback { void handle(); }

    interface LoginBtnClickedCallback { void handle(); }

    interface AgreementPageClosedCallback { void handle(); }

    interface AgreementClickedCallback { void handle(); }

    interface CusAgreement1ClickedCallback { void handle(); }

    interface CusAgreement2ClickedCallback { void handle(); }

    interface PageClosedCallback { void handle(); }

    interface CheckboxStatusChangedCallback { void handle(boolean checked); }
}
