/*
 * Binds the list_item_audio_detail_zx layout to eight typed fields under a LinearLayout root: a
 * RoundedImageViewVerticalLayout, a plain View for line_translate, two LinearLayout containers and
 * four text views. Both inflate overloads build the tree and pass its root to bind, which also
 * accepts a tree made elsewhere. bind looks the eight ids up one after another and constructs the
 * binding only when all are present. Otherwise it throws naming the first absent id, so a caller
 * never sees a partly filled object.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.detail.RoundedImageViewVerticalLayout;


public final class ListItemAudioDetailZxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as the app's RoundedImageViewVerticalLayout. bind casts to it, so the view with
     * R.id.imgListLayout must be that type.
     */
    @NonNull
    public final RoundedImageViewVerticalLayout imgListLayout;

    /**
     * Kept as a plain View, so any view type with R.id.line_translate satisfies bind.
     */
    @NonNull
    public final View lineTranslate;

    @NonNull
    public final LinearLayout sentenceContainer;

    @NonNull
    public final LinearLayout speakerContainer;

    @NonNull
    public final TextView tvSentence;

    @NonNull
    public final TextView tvSpeakerName;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTranslate;

    private ListItemAudioDetailZxBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageViewVerticalLayout imgListLayout, @NonNull View lineTranslate,
            @NonNull LinearLayout sentenceContainer, @NonNull LinearLayout speakerContainer,
            @NonNull TextView tvSentence, @NonNull TextView tvSpeakerName,
            @NonNull TextView tvStartTime, @NonNull TextView tvTranslate) {
        this.rootView = rootView;
        this.imgListLayout = imgListLayout;
        this.lineTranslate = lineTranslate;
        this.sentenceContainer = sentenceContainer;
        this.speakerContainer = speakerContainer;
        this.tvSentence = tvSentence;
        this.tvSpeakerName = tvSpeakerName;
        this.tvStartTime = tvStartTime;
        this.tvTranslate = tvTranslate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailZxBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailZxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only. The later addView attaches it when asked
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_audio_detail_zx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailZxBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the eight lookups and stays on the first one that returns
        // null. Take a tree holding the image layout, the line, both containers and tv_sentence
        // but lacking tv_speaker_name. The block is left with id equal to R.id.tv_speaker_name,
        // and tv_start_time and tv_translate are never searched. The message names tv_speaker_name
        // even if those two are missing too.
        missingId: {
            id = R.id.imgListLayout;
            RoundedImageViewVerticalLayout imgListLayout = (RoundedImageViewVerticalLayout) ViewBindings.findChildViewById(rootView, id);
            if (imgListLayout != null) {
                id = R.id.line_translate;
                // No cast here, unlike the other lookups, since the field is a plain View.
                View lineTranslate = ViewBindings.findChildViewById(rootView, id);
                if (lineTranslate != null) {
                    id = R.id.sentence_container;
                    LinearLayout sentenceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (sentenceContainer != null) {
                        id = R.id.speaker_container;
                        LinearLayout speakerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (speakerContainer != null) {
                            id = R.id.tv_sentence;
                            TextView tvSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSentence != null) {
                                id = R.id.tv_speaker_name;
                                TextView tvSpeakerName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvSpeakerName != null) {
                                    id = R.id.tv_start_time;
                                    TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvStartTime != null) {
                                        id = R.id.tv_translate;
                                        TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvTranslate != null) {
                                            return new ListItemAudioDetailZxBinding(
                                                    (LinearLayout) rootView, imgListLayout,
                                                    lineTranslate, sentenceContainer,
                                                    speakerContainer, tvSentence, tvSpeakerName,
                                                    tvStartTime, tvTranslate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the int id to its package:type/entry form for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
