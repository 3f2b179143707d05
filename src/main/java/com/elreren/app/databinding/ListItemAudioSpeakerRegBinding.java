/*
 * Binds the list_item_audio_speaker_reg layout, a LinearLayout row with a speaker name text, an
 * AudioSpeakerRegIcon and a speaker id text, into typed references. inflate inflates the layout
 * and passes the root to bind. bind looks up edit_speaker_name, icon_audio and tv_speaker_id in
 * that order and throws a NullPointerException that names the first one missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elreren.app.R;
import com.elreren.app.ui.detail.speaker.AudioSpeakerRegIcon;


public final class ListItemAudioSpeakerRegBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Bound as a TextView, so an EditText at edit_speaker_name would also pass the cast because
     * EditText extends TextView. Callers still see only the TextView API through this field.
     */
    public final TextView editSpeakerName;

    /**
     * The app's AudioSpeakerRegIcon. The cast in bind requires that class or a subclass at
     * icon_audio.
     */
    public final AudioSpeakerRegIcon iconAudio;

    public final TextView tvSpeakerId;

    private ListItemAudioSpeakerRegBinding(LinearLayout rootView,
            TextView editSpeakerName, AudioSpeakerRegIcon iconAudio,
            TextView tvSpeakerId) {
        this.rootView = rootView;
        this.editSpeakerName = editSpeakerName;
        this.iconAudio = iconAudio;
        this.tvSpeakerId = tvSpeakerId;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioSpeakerRegBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioSpeakerRegBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only shapes the layout parameters. addView
        // below attaches the root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_audio_speaker_reg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioSpeakerRegBinding bind(View rootView) {
        int id;
        // Lookups run in a fixed order, so with icon_audio and tv_speaker_id both missing, the
        // error names icon_audio.
        missingId: {
            id = R.id.edit_speaker_name;
            TextView editSpeakerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editSpeakerName == null) {
                break missingId;
            }

            id = R.id.icon_audio;
            AudioSpeakerRegIcon iconAudio = (AudioSpeakerRegIcon) ViewBindings.findChildViewById(rootView, id);
            if (iconAudio == null) {
                break missingId;
            }

            id = R.id.tv_speaker_id;
            TextView tvSpeakerId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerId == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed, so the binding never holds a null
            // child.
            return new ListItemAudioSpeakerRegBinding((LinearLayout) rootView, editSpeakerName,
                    iconAudio, tvSpeakerId);
        }
        // id still holds the lookup that failed, and its resource name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
