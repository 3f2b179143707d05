/*
 * Wraps the item_meeting_mode_guide_page layout in an object whose fields reach its two child
 * views directly: an AspectRatioImageView and a TextView under a LinearLayout root. Both inflate
 * overloads end in bind, which looks up each child once and throws if either is absent, so a
 * returned binding never has a null field.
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
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class ItemMeetingModeGuidePageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AspectRatioImageView ivImage;

    @NonNull
    public final TextView tvText;

    private ItemMeetingModeGuidePageBinding(@NonNull LinearLayout rootView,
            @NonNull AspectRatioImageView ivImage, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMeetingModeGuidePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeetingModeGuidePageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to it, while false delays
        // attaching so the root is added only on request; parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.item_meeting_mode_guide_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeetingModeGuidePageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id and breaks out of this labeled block on a miss, so
        // afterwards id names the first absent view; with iv_image present and tv_text missing,
        // the message ends in the tv_text resource name.
        missingId: {
            id = R.id.iv_image;
            AspectRatioImageView ivImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.iv_image);
            if (ivImage == null) {
                break missingId;
            }
            id = R.id.tv_text;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_text);
            if (tvText == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new ItemMeetingModeGuidePageBinding((LinearLayout) rootView, ivImage, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
