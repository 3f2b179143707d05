/*
 * Turns the list_item_audio_detail_zx_edit layout, a LinearLayout row with a speaker container, an
 * editable sentence field and speaker-name and start-time labels, into one object that holds typed
 * references to those views. Callers can inflate the layout with either inflate overload, and both
 * end in bind. They can also pass an inflated root straight to bind. bind looks up the four
 * children in a fixed order and either returns a binding with every field set or throws.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elreren.app.R;


public final class ListItemAudioDetailZxEditBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout speakerContainer;

    /**
     * Typed as EditText, so the sentence can be edited in place. bind casts the found view to
     * EditText, so a plain TextView at tv_sentence would throw ClassCastException.
     */
    public final EditText tvSentence;

    public final TextView tvSpeakerName;

    public final TextView tvStartTime;

    private ListItemAudioDetailZxEditBinding(LinearLayout rootView,
            LinearLayout speakerContainer, EditText tvSentence,
            TextView tvSpeakerName, TextView tvStartTime) {
        this.rootView = rootView;
        this.speakerContainer = speakerContainer;
        this.tvSentence = tvSentence;
        this.tvSpeakerName = tvSpeakerName;
        this.tvStartTime = tvStartTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioDetailZxEditBinding inflate(LayoutInflater inflater) {
        // With no parent the inflated root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ListItemAudioDetailZxEditBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it only supplies layout parameters.
        // Attaching happens separately below, and addView needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_audio_detail_zx_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioDetailZxEditBinding bind(View rootView) {
        int id;
        // id always holds the last id looked up, so leaving the block names the view that was
        // missing. For example, if speaker_container is found but tv_sentence is not, id equals
        // R.id.tv_sentence when the message is built.
        missingId: {
            id = R.id.speaker_container;
            LinearLayout speakerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (speakerContainer == null) {
                break missingId;
            }

            id = R.id.tv_sentence;
            EditText tvSentence = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (tvSentence == null) {
                break missingId;
            }

            id = R.id.tv_speaker_name;
            TextView tvSpeakerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerName == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ListItemAudioDetailZxEditBinding((LinearLayout) rootView, speakerContainer,
                    tvSentence, tvSpeakerName, tvStartTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
