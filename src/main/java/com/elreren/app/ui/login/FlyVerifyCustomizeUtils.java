/*
 * Builds the settings for the one-tap verification page: sets the agreement-unchecked hint type to
 * 1 and uses bottom slide animations both when the page opens and when it closes.
 */
package com.elreren.app.ui.login;

import cn.fly.verify.datatype.UiSettings;

import com.elreren.app.R;

public class FlyVerifyCustomizeUtils {
    public static UiSettings customizeUi() {
        UiSettings.Builder uiSetBuilder = new UiSettings.Builder();
        uiSetBuilder
                .setAgreementUncheckHintType(1)

                .setStartActivityTransitionAnim(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .setFinishActivityTransitionAnim(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

        return uiSetBuilder.build();
    }
}
