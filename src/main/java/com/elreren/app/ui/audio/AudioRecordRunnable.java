/*
 * When run, invokes one of two AudioRecordActivity actions on the held activity. Variant 0 shows
 * the mode hint popup and every other value starts recording.
 */
package com.elreren.app.ui.audio;

public final class AudioRecordRunnable implements Runnable {
    // Selects which activity action runs.
    public final int variant;
    public final AudioRecordActivity activity;

    public AudioRecordRunnable(AudioRecordActivity audioRecordActivity, int i) {
        this.variant = i;
        this.activity = audioRecordActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity.showModeHintPopAction(audioRecordActivity);
                return;
            // Any nonzero variant lands here, so for example 1 and 7 both start recording.
            default:
                AudioRecordActivity.startRecordAction(audioRecordActivity);
                return;
        }
    }
}
