/*
 * Binds the dialog_speaker_input layout: inflate builds the view tree and bind resolves each
 * required child by ID into a public final field, then hands them all to the private constructor.
 * A caller keeps the returned instance, shows getRoot, and works through the fields, for example
 * filling rvSpeakers with an adapter or reading editSpeakerName when btnSave is tapped. Binding is
 * all-or-nothing: either every child is found or an exception is thrown and no instance exists.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.detail.speaker.AudioSpeakerRegIcon;


import androidx.viewbinding.ViewBinding;

public final class DialogSpeakerInputBinding implements ViewBinding {
    public final TextView btnSave;
    public final EditText editSpeakerName;
    /**
     * iconAudio has the app's AudioSpeakerRegIcon type, so the layout entry with ID icon_audio
     * must be that class or the cast in bind fails with ClassCastException.
     */
    public final AudioSpeakerRegIcon iconAudio;
    public final LinearLayout itcRecommend;
    public final ImageView ivBack;
    public final ImageView ivClear;
    public final RecyclerView rvSpeakers;
    private final LinearLayout rootView;
    public final TextView tvTitle;

    /**
     * Private, so the only way to get an instance is through bind, and bind calls this only after
     * every lookup has returned non-null.
     */
    private DialogSpeakerInputBinding(LinearLayout rootView, TextView btnSave, EditText editSpeakerName, AudioSpeakerRegIcon iconAudio, LinearLayout itcRecommend, ImageView ivBack, ImageView ivClear, RecyclerView rvSpeakers, TextView tvTitle) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.editSpeakerName = editSpeakerName;
        this.iconAudio = iconAudio;
        this.itcRecommend = itcRecommend;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.rvSpeakers = rvSpeakers;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout parameters and is not
     * attached to any view group.
     */
    public static DialogSpeakerInputBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null because addView is called on it; with z false,
     * viewGroup may be null and is only used to derive layout parameters during inflation.
     */
    public static DialogSpeakerInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_speaker_input, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * The eight lookups are nested, each one running only inside the success branch of the one
     * before, and i is updated before each lookup so the first absent view is the one reported.
     * For example, if btn_save and edit_speaker_name exist but icon_audio is missing, i equals
     * R.id.icon_audio, the remaining five lookups never run, and the message ends with that
     * resource name.
     */
    public static DialogSpeakerInputBinding bind(View view) {
        int i = R.id.btn_save;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_save);
        if (textView != null) {
            i = R.id.edit_speaker_name;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edit_speaker_name);
            if (editText != null) {
                i = R.id.icon_audio;
                AudioSpeakerRegIcon audioSpeakerRegIcon = (AudioSpeakerRegIcon) ViewBindings.findChildViewById(view, R.id.icon_audio);
                if (audioSpeakerRegIcon != null) {
                    i = R.id.itc_recommend;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.itc_recommend);
                    if (linearLayout != null) {
                        i = R.id.iv_back;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                        if (imageView != null) {
                            i = R.id.iv_clear;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_clear);
                            if (imageView2 != null) {
                                i = R.id.rv_speakers;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_speakers);
                                if (recyclerView != null) {
                                    i = R.id.tv_title;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                    if (textView2 != null) {
                                        // The argument order here must match the constructor's
                                        // parameter order; swapping two views of the same type,
                                        // such as textView and textView2, would still compile but
                                        // would bind the title to btnSave.
                                        return new DialogSpeakerInputBinding((LinearLayout) view, textView, editText, audioSpeakerRegIcon, linearLayout, imageView, imageView2, recyclerView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
