/*
 * Routes a touch event to one of two static handlers chosen by the mode given at construction and
 * returns that handler's result, which tells Android whether the event was consumed.
 */
package com.elreren.app.ui.audio.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.elreren.app.ui.easynote.EasyNoteListAdapter;

// Touch listener that forwards to the handler selected by mode.
public final class SplitPaneTouchListener implements View.OnTouchListener {

    /**
     * 0 sends the touch to the split-pane thumb handler; any other value forwards to the list
     * adapter's handler with target cast to GestureDetector.
     */
    public final int mode;
    public final Object target;

    public SplitPaneTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return SplitPaneLayout.handleThumbTouch((SplitPaneLayout) target, view, event);
            default:
                return EasyNoteListAdapter.onTouchForward((GestureDetector) target, view, event);
        }
    }
}
