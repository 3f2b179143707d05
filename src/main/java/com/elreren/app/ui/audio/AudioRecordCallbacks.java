/*
 * One adapter object serves three callback interfaces for the audio record screen: a permission
 * result, window-inset changes and an activity result. Each is forwarded unchanged to a static
 * handler on AudioRecordActivity together with the held activity. As a result, all the screen's
 * logic stays in that activity.
 */
package com.elreren.app.ui.audio;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import permissions.PermissionResultCallback;

public final class AudioRecordCallbacks implements OnApplyWindowInsetsListener, ActivityResultCallback, PermissionResultCallback {
    public final AudioRecordActivity activity;

    public AudioRecordCallbacks(AudioRecordActivity audioRecordActivity) {
        this.activity = audioRecordActivity;
    }

    @Override // permissions.PermissionResultCallback
    public final void onPermissionResult(boolean isAllGranted, ArrayList arrayList, ArrayList arrayList2) {
        AudioRecordActivity.onLocationPermissionResult(this.activity, isAllGranted, arrayList, arrayList2);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets returned to the framework are whatever the activity's handler returns, so
        // whether insets are consumed is decided there.
        return AudioRecordActivity.onApplyWindowInsets(this.activity, view, windowInsetsCompat);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The result is cast to Map, so this instance must be registered only with a launcher
        // whose result is a Map; any other result type throws ClassCastException.
        AudioRecordActivity.onGalleryPermissionResult(this.activity, (Map) obj);
    }
}
