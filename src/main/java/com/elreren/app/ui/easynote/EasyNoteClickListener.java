/*
 * Routes view clicks to one of three static handlers, chosen by mode. The target is typed as
 * KeyEvent.Callback, which activities, views and dialogs all implement, so one field can hold any
 * of the three targets.
 */
package com.elreren.app.ui.easynote;

import android.view.KeyEvent;
import android.view.View;

import com.elreren.app.ui.setting.DeleteAccountConfirmDialog;

// Click listener that forwards to the handler selected by mode.
public final class EasyNoteClickListener implements View.OnClickListener {

    public final KeyEvent.Callback target;
    public final int mode;

    /**
     * Takes target before mode, the reverse of the other mode dispatchers here.
     */
    public EasyNoteClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Read once into a local; each branch casts it to the type its handler expects.
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0:
                EasyNoteActivity.onKeyboardMaskClicked((EasyNoteActivity) target, v);
                break;
            case 1:
                EasyNoteBottomInputBar.onSendButtonClick((EasyNoteBottomInputBar) target, v);
                break;
            // Any mode other than 0 or 1 cancels the delete-account dialog.
            default:
                DeleteAccountConfirmDialog.onCancelClick((DeleteAccountConfirmDialog) target, v);
                break;
        }
    }
}
