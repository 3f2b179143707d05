/*
 * Routes touch events to InviteActivity's handler for mode 0 and VipActivity's rights handler for
 * any other mode, returning its result as the consumed flag.
 */
package com.elreren.app.ui.invite;

import android.view.MotionEvent;
import android.view.View;

import com.elreren.app.ui.vip.VipActivity;

// Touch listener that forwards to the handler selected by mode.
public final class InviteTouchListener implements View.OnTouchListener {

    /**
     * No target is kept since both handlers are static and take only the view and event.
     */
    public final int mode;

    public InviteTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return InviteActivity.consumeTouch(v, event);
            default:
                return VipActivity.consumeRightsTouch(v, event);
        }
    }
}
