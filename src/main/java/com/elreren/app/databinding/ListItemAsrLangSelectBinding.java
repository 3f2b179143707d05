/*
 * Binds the list_item_asr_lang_select layout, an AspectRatioFrameLayout holding the iv_selected
 * image and the tv_title text, to typed fields. inflate builds the tree from the layout and bind
 * wraps it. bind searches for iv_selected first and tv_title second, and returns a binding only
 * when both exist.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


public final class ListItemAsrLangSelectBinding implements ViewBinding {
    /**
     * Typed as the app's AspectRatioFrameLayout, so getRoot returns that type and the caller needs
     * no cast. bind casts the given view to it.
     */
    @NonNull
    private final AspectRatioFrameLayout rootView;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvTitle;

    private ListItemAsrLangSelectBinding(@NonNull AspectRatioFrameLayout rootView,
            @NonNull ImageView ivSelected, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AspectRatioFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAsrLangSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a parentless inflate; the returned root is not in any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAsrLangSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only to size the root from its layout params. Adding to parent
        // is a separate step, so it is done once and only when asked.
        View root = inflater.inflate(R.layout.list_item_asr_lang_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAsrLangSelectBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, so a tree lacking both views reports iv_selected, not
        // tv_title.
        missingId: {
            id = R.id.iv_selected;
            ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelected != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTitle != null) {
                    return new ListItemAsrLangSelectBinding((AspectRatioFrameLayout) rootView,
                            ivSelected, tvTitle);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
