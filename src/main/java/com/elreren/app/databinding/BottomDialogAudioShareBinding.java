/*
 * Turns the bottom_dialog_audio_share layout into typed view references. Both inflate overloads
 * inflate that layout and pass its root to bind, which finds six required children by id and
 * stores them with the root. Because every path ends in bind, a layout missing any of these ids
 * fails once at binding rather than at a later field access.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



/**
 * <p>
 * 音频：分享布局
 */
public final class BottomDialogAudioShareBinding implements ViewBinding {
    /**
     * Set from the view given to bind, which casts it to LinearLayout, so the layout's top element
     * must be a LinearLayout or subclass or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextCompoundView itcExportAudio;

    @NonNull
    public final IconTextCompoundView itcExportTxt;

    @NonNull
    public final IconTextCompoundView itcExportWord;

    @NonNull
    public final IconTextCompoundView itcShareLink;

    @NonNull
    public final ImageView ivClose;

    /**
     * Looked up as a plain View with no cast, so any view type under the line3 id is accepted.
     */
    @NonNull
    public final View line3;

    private BottomDialogAudioShareBinding(@NonNull LinearLayout rootView,
            @NonNull IconTextCompoundView itcExportAudio,
            @NonNull IconTextCompoundView itcExportTxt,
            @NonNull IconTextCompoundView itcExportWord,
            @NonNull IconTextCompoundView itcShareLink, @NonNull ImageView ivClose,
            @NonNull View line3) {
        this.rootView = rootView;
        this.itcExportAudio = itcExportAudio;
        this.itcExportTxt = itcExportTxt;
        this.itcExportWord = itcExportWord;
        this.itcShareLink = itcShareLink;
        this.ivClose = ivClose;
        this.line3 = line3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it. Because
        // attachToRoot stays false, inflate returns the layout root itself, which bind needs, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_share, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioShareBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so breaking out of this block leaves it holding the
        // first id not found. Lookups run in this order and stop at the first miss.
        missingId: {
            id = R.id.itc_export_audio;
            IconTextCompoundView itcExportAudio = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcExportAudio == null) {
                break missingId;
            }

            id = R.id.itc_export_txt;
            IconTextCompoundView itcExportTxt = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcExportTxt == null) {
                break missingId;
            }

            id = R.id.itc_export_word;
            IconTextCompoundView itcExportWord = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcExportWord == null) {
                break missingId;
            }

            id = R.id.itc_share_link;
            IconTextCompoundView itcShareLink = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcShareLink == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            return new BottomDialogAudioShareBinding((LinearLayout) rootView, itcExportAudio,
                    itcExportTxt, itcExportWord, itcShareLink, ivClose, line3);
        }
        // Example: with itc_export_audio and itc_export_txt present but itc_export_word absent, id
        // is R.id.itc_export_word, and the message ends with its resource name in the form
        // package:id/itc_export_word.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
