/*
 * Forwards a permission denial, with its request and list, to one of two AudioRecordActivity
 * handlers. Variant 0 goes to the record handler and any other value goes to the camera handler.
 */
package com.elreren.app.ui.audio;

import java.util.ArrayList;

import permissions.PermissionDeniedCallback;

import requests.PermissionRequest;

public final class AudioRecordSelectionHandler implements PermissionDeniedCallback {
    // Selects which activity handler receives the callback.
    public final int variant;
    /**
     * Held as a strong reference, so the activity stays reachable for as long as this handler is
     * referenced.
     */
    public final AudioRecordActivity activity;

    public AudioRecordSelectionHandler(AudioRecordActivity audioRecordActivity, int i) {
        this.variant = i;
        this.activity = audioRecordActivity;
    }

    @Override // permissions.PermissionDeniedCallback
    public final void onPermissionDenied(PermissionRequest permissionRequest, ArrayList arrayList) {
        int i = this.variant;
        AudioRecordActivity audioRecordActivity = this.activity;
        switch (i) {
            case 0:
                AudioRecordActivity.onRecordPermissionDenied(audioRecordActivity, permissionRequest, arrayList);
                return;
            // Every variant except 0, including negative values, is treated as the camera case.
            default:
                AudioRecordActivity.onCameraPermissionDenied(audioRecordActivity, permissionRequest, arrayList);
                return;
        }
    }
}
