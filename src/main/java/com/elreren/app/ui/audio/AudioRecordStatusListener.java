/*
 * Passes a permission result's granted flag and both lists on to AudioRecordActivity. Variant 0
 * reaches the record-permission handler and any other value the camera-permission handler.
 */
package com.elreren.app.ui.audio;

import java.util.ArrayList;

import permissions.PermissionResultCallback;

public final class AudioRecordStatusListener implements PermissionResultCallback {
    // Selects which activity handler receives the callback.
    public final int variant;
    public final AudioRecordActivity activity;

    public AudioRecordStatusListener(AudioRecordActivity audioRecordActivity, int i) {
        this.variant = i;
        this.activity = audioRecordActivity;
    }

    @Override // permissions.PermissionResultCallback
    public final void onPermissionResult(boolean z, ArrayList arrayList, ArrayList arrayList2) {
        int i = this.variant;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity.onRecordPermissionResult(audioRecordActivity, z, arrayList, arrayList2);
                return;
            default:
                AudioRecordActivity.onCameraPermissionResult(audioRecordActivity, z, arrayList, arrayList2);
                return;
        }
    }
}
