/*
 * Binds the bottom_dialog_audio_share_file layout, whose root must be a LinearLayout, to three
 * required child views. inflate inflates the layout and delegates to bind, which looks up
 * itc_more, itc_wx and iv_close in that order and builds the holder only when all three are found.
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
 * 音频：分享文件布局
 */
public final class BottomDialogAudioShareFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextCompoundView itcMore;

    @NonNull
    public final IconTextCompoundView itcWx;

    @NonNull
    public final ImageView ivClose;

    /**
     * Private, so instances exist only once bind has found all three views, and none of the public
     * fields is ever null.
     */
    private BottomDialogAudioShareFileBinding(@NonNull LinearLayout rootView,
            @NonNull IconTextCompoundView itcMore, @NonNull IconTextCompoundView itcWx,
            @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.itcMore = itcMore;
        this.itcWx = itcWx;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioShareFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioShareFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root get layout params for that parent,
        // while inflate still returns the root itself for bind.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_share_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioShareFileBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that view's id, skipping the constructor
        // and reaching the throw below.
        missingId: {
            id = R.id.itc_more;
            IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcMore == null) {
                break missingId;
            }

            id = R.id.itc_wx;
            IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcWx == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            return new BottomDialogAudioShareFileBinding((LinearLayout) rootView, itcMore, itcWx,
                    ivClose);
        }
        // Example: if itc_more is present but itc_wx is not, the lookup stops at itc_wx, iv_close
        // is never searched, and the exception names itc_wx's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
