/*
 * Binds the bottom_dialog_audio_summary_template layout to a submit TextView, a close image and a
 * RecyclerView under a LinearLayout root. The inflate overloads inflate the layout and pass its
 * root to bind, which resolves button_submit, iv_close and recyclerView in that order and throws
 * on the first one missing.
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



/**
 * <p>
 * 总结模板
 */
public final class BottomDialogAudioSummaryTemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed TextView, so button_submit may be a Button or other TextView subclass in the layout,
     * while other types fail the cast in bind.
     */
    @NonNull
    public final TextView buttonSubmit;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView recyclerView;

    private BottomDialogAudioSummaryTemplateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView buttonSubmit, @NonNull ImageView ivClose,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioSummaryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the root without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioSummaryTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root, which bind casts to
        // LinearLayout, while parent still sets its layout params.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_summary_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioSummaryTemplateBinding bind(@NonNull View rootView) {
        int id;
        // Each id is recorded before its lookup, so a break carries the failed id to the throw.
        missingId: {
            id = R.id.button_submit;
            TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new BottomDialogAudioSummaryTemplateBinding((LinearLayout) rootView,
                    buttonSubmit, ivClose, recyclerView);
        }
        // Example: if button_submit is missing, the first check breaks with id R.id.button_submit
        // and neither iv_close nor recyclerView is searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
