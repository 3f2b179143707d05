/*
 * Binds the bottom_dialog_audio_share_export layout. inflate creates the view tree from that
 * layout and hands its root to bind, which resolves six required children by id, casts each to its
 * declared type and keeps them with the root in final public fields. Callers read the views
 * straight from those fields after a successful bind, and any missing id stops binding with an
 * exception naming it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



/**
 * <p>
 * 音频：分享导出弹框
 */
public final class BottomDialogAudioShareExportBinding implements ViewBinding {
    /**
     * Returned by getRoot. The root passed to bind is cast to LinearLayout, so the layout must
     * keep a LinearLayout or subclass at the top.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as TextView, so a Button or other TextView subclass under btn_export also binds,
     * while an unrelated view type makes the cast in bind throw ClassCastException.
     */
    @NonNull
    public final TextView btnExport;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final IconTextCompoundView optionSpeaker;

    @NonNull
    public final IconTextCompoundView optionTime;

    @NonNull
    public final IconTextCompoundView optionTranslate;

    @NonNull
    public final RecyclerView recyclerView;

    private BottomDialogAudioShareExportBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnExport, @NonNull ImageView ivBack,
            @NonNull IconTextCompoundView optionSpeaker, @NonNull IconTextCompoundView optionTime,
            @NonNull IconTextCompoundView optionTranslate,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnExport = btnExport;
        this.ivBack = ivBack;
        this.optionSpeaker = optionSpeaker;
        this.optionTime = optionTime;
        this.optionTranslate = optionTranslate;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioShareExportBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the returned root has no parent and no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioShareExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_dialog_audio_share_export, parent, false);
        // attachToParent true with a null parent fails at addView, so a parent must be supplied in
        // that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioShareExportBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so that a break reports the view that was not found.
        // The checks run in the order btn_export, iv_back, option_speaker, option_time,
        // option_translate, recyclerView.
        missingId: {
            id = R.id.btn_export;
            TextView btnExport = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnExport == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.option_speaker;
            IconTextCompoundView optionSpeaker = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (optionSpeaker == null) {
                break missingId;
            }

            id = R.id.option_time;
            IconTextCompoundView optionTime = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (optionTime == null) {
                break missingId;
            }

            id = R.id.option_translate;
            IconTextCompoundView optionTranslate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (optionTranslate == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new BottomDialogAudioShareExportBinding((LinearLayout) rootView, btnExport,
                    ivBack, optionSpeaker, optionTime, optionTranslate, recyclerView);
        }
        // Example: if every other view is found but recyclerView is absent, id is
        // R.id.recyclerView and the thrown message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
