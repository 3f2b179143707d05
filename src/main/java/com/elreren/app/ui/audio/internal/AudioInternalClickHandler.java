/*
 * Routes a view click to one of four static handlers elsewhere in the app, chosen by the integer
 * mode given at construction, passing the stored target and the clicked view.
 */
package com.elreren.app.ui.audio.internal;

import android.view.View;

import com.elreren.app.ui.audio.view.SplitPaneLayout;
import com.elreren.app.ui.easynote.EasyNoteHelpPop;
import com.elreren.app.ui.setting.DeleteAccountConfirmDialog;

// Click listener that forwards to the handler selected by mode.
public final class AudioInternalClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1 and 2 each pick one handler, and any other value falls
     * to the delete-account confirm handler.
     */
    public final int mode;
    /**
     * Cast to the type the chosen branch expects only when a click arrives, so a target that does
     * not match the mode fails with ClassCastException at click time, not at construction.
     */
    public final Object target;

    public AudioInternalClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                InternalRecordFloatTip.dismissOnClick((InternalRecordFloatTip) target, view);
                break;
            case 1:
                SplitPaneLayout.handleAlignClick((SplitPaneLayout) target, view);
                break;
            case 2:
                EasyNoteHelpPop.dismissOnClick((EasyNoteHelpPop) target, view);
                break;
            default:
                DeleteAccountConfirmDialog.onConfirmClick((DeleteAccountConfirmDialog) target, view);
                break;
        }
    }
}
