/*
 * Binds the list_item_asr_translate layout to a typed field for its markerTextView text, with a
 * LinearLayout as root. It looks up the same id name as ListItemAsrTextBinding but inflates a
 * different layout, so each binding must be paired with its own layout or tree. inflate builds the
 * tree and bind wraps it, failing when the text is missing.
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


public final class ListItemAsrTranslateBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind requires the given view to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView markerTextView;

    private ListItemAsrTranslateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView markerTextView) {
        this.rootView = rootView;
        this.markerTextView = markerTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAsrTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAsrTranslateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false gives the root fitting layout params without adding it.
        // The add follows only on request.
        View root = inflater.inflate(R.layout.list_item_asr_translate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAsrTranslateBinding bind(@NonNull View rootView) {
        int id;
        // findChildViewById searches the children of rootView and what lies below them. A root
        // that itself carries the id does not satisfy this check.
        missingId: {
            id = R.id.markerTextView;
            TextView markerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (markerTextView != null) {
                return new ListItemAsrTranslateBinding((LinearLayout) rootView, markerTextView);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
