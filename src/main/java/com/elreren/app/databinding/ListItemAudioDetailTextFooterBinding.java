/*
 * Binds the list_item_audio_detail_text_footer layout, a LinearLayout wrapping one textView, to a
 * typed field. inflate builds the tree from the layout and bind finds that view beneath the root.
 * bind returns both, or throws with the id's name when the view is missing.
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


public final class ListItemAudioDetailTextFooterBinding implements ViewBinding {
    /**
     * Root for getRoot; bind casts the given view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView;

    private ListItemAudioDetailTextFooterBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailTextFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailTextFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root its layout params, but the add into parent happens only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_audio_detail_text_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailTextFooterBinding bind(@NonNull View rootView) {
        int id;
        // The one lookup is R.id.textView, so that is the only name a failure can report.
        missingId: {
            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new ListItemAudioDetailTextFooterBinding((LinearLayout) rootView, textView);
            }
            break missingId;
        }
        // Resolving the name before throwing makes the message readable instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
