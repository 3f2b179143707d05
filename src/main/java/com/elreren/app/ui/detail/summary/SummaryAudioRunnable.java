/*
 * Carries one int and a target into a Runnable so a posted task can hand the value to one of two
 * static handlers chosen by mode.
 */
package com.elreren.app.ui.detail.summary;

import com.elreren.app.ui.importv3.AudioExtractor;

// Runnable that forwards the value to the handler selected by mode.
public final class SummaryAudioRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final int value;

    /**
     * Arguments go value, mode, target, unlike the field order.
     */
    public SummaryAudioRunnable(int value, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AudioSummaryFragment.retryWaitForRenderMarkdownReady((AudioSummaryFragment) target, value);
                break;
            // Any mode other than 0 reports extraction progress, with target cast to
            // AudioExtractor.
            default:
                AudioExtractor.reportProgress((AudioExtractor) target, value);
                break;
        }
    }
}
