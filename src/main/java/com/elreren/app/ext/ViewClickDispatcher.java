/*
 * Routes a click to one of four handlers, chosen by the action code fixed at construction. The
 * stored target is passed on, cast to the type that handler expects, along with the clicked view.
 */
package com.elreren.app.ext;

import android.view.View;

import com.elreren.app.ui.easynote.EasyNoteBottomInputBar;
import com.elreren.app.ui.setting.DeleteAccountConfirmDialog;
import com.elreren.app.ui.vip.VipActivity;

import callbacks.ClickCallback;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which click handler receives the event.
    public final int action;
    /**
     * Cast in onClick to the type matching action, so pairing a code with the wrong object type
     * fails with ClassCastException on the first click.
     */
    public final Object target;

    public ViewClickDispatcher(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                View_ExtKt.dispatchSingleClick((ClickCallback) obj, view);
                return;
            case 1:
                EasyNoteBottomInputBar.onExpandButtonClick((EasyNoteBottomInputBar) obj, view);
                return;
            case 2:
                DeleteAccountConfirmDialog.onCloseClick((DeleteAccountConfirmDialog) obj, view);
                return;
            // Every action other than 0, 1 or 2, negative values included, reaches the buy
            // handler.
            default:
                VipActivity.onBuyClick((VipActivity) obj, view);
                return;
        }
    }
}
