/*
 * Binds the list_item_audio_detail_waveview layout, a LinearLayout around the app's SoundWaveView,
 * to a typed field. inflate builds the tree from the layout and bind finds the wave view below the
 * root. bind returns it with the root, or throws when it is absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.SoundWaveView;


public final class ListItemAudioDetailWaveviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as SoundWaveView, so bind's cast fails when the view with R.id.soundWaveView is of
     * another type.
     */
    @NonNull
    public final SoundWaveView soundWaveView;

    private ListItemAudioDetailWaveviewBinding(@NonNull LinearLayout rootView,
            @NonNull SoundWaveView soundWaveView) {
        this.rootView = rootView;
        this.soundWaveView = soundWaveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailWaveviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailWaveviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent for layout params, then attached to it only on request.
        View root = inflater.inflate(R.layout.list_item_audio_detail_waveview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailWaveviewBinding bind(@NonNull View rootView) {
        int id;
        // Single lookup: leaving the block means R.id.soundWaveView was not found, and that is the
        // name reported.
        missingId: {
            id = R.id.soundWaveView;
            SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, id);
            if (soundWaveView != null) {
                return new ListItemAudioDetailWaveviewBinding((LinearLayout) rootView,
                        soundWaveView);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
