/*
 * Routes touch events to one of three static consume handlers on the invite and VIP screens,
 * chosen by mode; none needs a target instance, so only the mode is stored.
 */
package com.elreren.app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.elreren.app.ui.vip.GuideVipActivity;
import com.elreren.app.ui.vip.VipActivity;

// Touch listener that forwards to the handler selected by mode.
public final class InviteGuideTouchListener implements View.OnTouchListener {

    public final int mode;

    public InviteGuideTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 0 goes to InviteActivity, 1 to GuideVipActivity and any other value to VipActivity's
        // banner handler; the returned boolean decides whether the touch is consumed.
        switch (mode) {
            case 0:
                return InviteActivity.consumeTouchOther(v, event);
            case 1:
                return GuideVipActivity.consumeTouch(v, event);
            default:
                return VipActivity.consumeBannerTouch(v, event);
        }
    }
}
