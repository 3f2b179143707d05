/*
 * Binds the list_item_asr_text layout, a LinearLayout root around a single markerTextView text, to
 * a typed field. inflate builds the tree and bind finds the text below the root. bind returns both
 * together, or throws when the text is absent.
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


public final class ListItemAsrTextBinding implements ViewBinding {
    /**
     * Root of the tree for getRoot; bind casts the given view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView markerTextView;

    private ListItemAsrTextBinding(@NonNull LinearLayout rootView,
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
    public static ListItemAsrTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAsrTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation only. Attaching waits for attachToParent
        // and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.list_item_asr_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAsrTextBinding bind(@NonNull View rootView) {
        int id;
        // The only id checked is R.id.markerTextView, so a failure message always names that
        // resource.
        missingId: {
            id = R.id.markerTextView;
            TextView markerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (markerTextView != null) {
                return new ListItemAsrTextBinding((LinearLayout) rootView, markerTextView);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
