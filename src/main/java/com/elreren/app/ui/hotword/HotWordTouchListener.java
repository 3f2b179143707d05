/*
 * Routes touch events to HotWordListAdapter or to RoastActivity.handleEditTouch, chosen by mode,
 * and returns that handler's result so it decides whether Android treats the touch as consumed.
 */
package com.elreren.app.ui.hotword;

import android.view.MotionEvent;
import android.view.View;

import com.elreren.app.ui.setting.RoastActivity;

// Touch listener that forwards to the handler selected by mode.
public final class HotWordTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    /**
     * Mode 0 expects a HotWordListAdapter target; any other mode expects a RoastActivity.
     */
    public HotWordTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return HotWordListAdapter.handleTouch((HotWordListAdapter) target, view, event);
            default:
                return RoastActivity.handleEditTouch((RoastActivity) target, view, event);
        }
    }
}
