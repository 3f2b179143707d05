/*
 * Binds the bottom_dialog_audio_share_link_expired layout to its LinearLayout root and three
 * required children: back and close images and a RecyclerView. inflate and bind follow one path,
 * with bind checking iv_back, iv_close and recyclerView in that order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;



/**
 * <p>
 * 音频：分享链接失效
 */
public final class BottomDialogAudioShareLinkExpiredBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    /**
     * bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private BottomDialogAudioShareLinkExpiredBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivClose,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioShareLinkExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioShareLinkExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; attachToRoot false makes inflate return the
        // layout root for bind.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_share_link_expired, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioShareLinkExpiredBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the throw below names whichever view was missing first.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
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

            return new BottomDialogAudioShareLinkExpiredBinding((LinearLayout) rootView, ivBack,
                    ivClose, recyclerView);
        }
        // Example: if iv_back is found but iv_close is not, id is R.id.iv_close, recyclerView is
        // never looked up, and the message ends with iv_close's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
