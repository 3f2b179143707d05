/*
 * Builds the UiSettings for the FlyVerify one-tap login page, covering the unchecked-agreement
 * hint and the bottom slide animations on open and close; FlyVerifyManager.verify applies it.
 */
package com.solveza.meeting.ui.login;

import cn.fly.verify.datatype.UiSettings;

import com.elreren.app.R;

public class FlyVerifyCustomizeUtils {

    /**
     * 自定义一键登陆页面
     */
    public static UiSettings customizeUi() {

        // A fresh settings object is built on every call.
        return new UiSettings.Builder()
                //checkbox未选中提示类型
                .setAgreementUncheckHintType(1)
                // 设置授权页拉起时的转场动画
                .setStartActivityTransitionAnim(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                // 设置授权页关闭时的转场动画
                .setFinishActivityTransitionAnim(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .build();
    }
}
