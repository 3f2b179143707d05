/*
 * Wraps the list_item_audio_detail_zx_empty layout, whose LinearLayout root has no referenced
 * children, so the binding holds only that root. Both inflate overloads lead to bind, which checks
 * the root for null and casts it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.elreren.app.R;

public final class ListItemAudioDetailZxEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ListItemAudioDetailZxEmptyBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioDetailZxEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioDetailZxEmptyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_audio_detail_zx_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioDetailZxEmptyBinding bind(View rootView) {
        // Casting null would succeed silently, so without this check bind could return a binding
        // with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type makes this cast throw ClassCastException.
        return new ListItemAudioDetailZxEmptyBinding((LinearLayout) rootView);
    }
}
