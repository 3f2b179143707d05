/*
 * Binds the list_item_audio_share_export layout, a LinearLayout row with a speaker block, speaker
 * name, start time, sentence, translation and a plain View at line_translate, into typed
 * references. Both inflate overloads inflate without attaching, add the root to the parent only
 * when asked, and call bind. bind looks up seven children in a fixed order and returns a binding
 * only when all seven exist. The first one missing causes a NullPointerException that carries its
 * resource name.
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


public final class ListItemAudioShareExportBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout layoutSpeaker;

    /**
     * Kept as a plain View, so bind applies no cast and accepts any view type at line_translate.
     */
    public final View lineTranslate;

    public final LinearLayout sentenceContainer;

    /**
     * Typed as a read-only TextView here, while the edit row binds tv_sentence as an EditText. The
     * same id names different view types in the two layouts.
     */
    public final TextView tvSentence;

    public final TextView tvSpeakerName;

    public final TextView tvStartTime;

    public final TextView tvTranslate;

    private ListItemAudioShareExportBinding(LinearLayout rootView,
            LinearLayout layoutSpeaker, View lineTranslate,
            LinearLayout sentenceContainer, TextView tvSentence,
            TextView tvSpeakerName, TextView tvStartTime,
            TextView tvTranslate) {
        this.rootView = rootView;
        this.layoutSpeaker = layoutSpeaker;
        this.lineTranslate = lineTranslate;
        this.sentenceContainer = sentenceContainer;
        this.tvSentence = tvSentence;
        this.tvSpeakerName = tvSpeakerName;
        this.tvStartTime = tvStartTime;
        this.tvTranslate = tvTranslate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioShareExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioShareExportBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters at this point. Attachment happens through
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_audio_share_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioShareExportBinding bind(View rootView) {
        int id;
        // id tracks the latest lookup, so a break reports the first missing view in order. If
        // layout_speaker is found but line_translate is not, the message names line_translate even
        // when later views are also absent.
        missingId: {
            id = R.id.layout_speaker;
            LinearLayout layoutSpeaker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeaker == null) {
                break missingId;
            }

            id = R.id.line_translate;
            // No cast is needed, which matches the View field type.
            View lineTranslate = ViewBindings.findChildViewById(rootView, id);
            if (lineTranslate == null) {
                break missingId;
            }

            id = R.id.sentence_container;
            LinearLayout sentenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sentenceContainer == null) {
                break missingId;
            }

            id = R.id.tv_sentence;
            TextView tvSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tv_translate;
            TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTranslate == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The root cast still requires a
            // LinearLayout at the top of the layout.
            return new ListItemAudioShareExportBinding((LinearLayout) rootView, layoutSpeaker,
                    lineTranslate, sentenceContainer, tvSentence, tvSpeakerName, tvStartTime,
                    tvTranslate);
        }
        // On this path id holds the failed lookup, and getResourceName turns it into the
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
