/*
 * Binds the list_item_audio_detail_header layout, a LinearLayout holding the app's
 * AudioDetailTopBar, to a typed field. inflate builds the tree from the layout and bind finds the
 * top bar under the root. bind returns both in one object, or throws with the id's resource name
 * when the bar is absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioDetailTopBar;


public final class ListItemAudioDetailHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as AudioDetailTopBar, so bind's cast fails if the view with R.id.topBar has another
     * type.
     */
    @NonNull
    public final AudioDetailTopBar topBar;

    private ListItemAudioDetailHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull AudioDetailTopBar topBar) {
        this.rootView = rootView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params, then added to it only if attachToParent is
        // set.
        View root = inflater.inflate(R.layout.list_item_audio_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailHeaderBinding bind(@NonNull View rootView) {
        int id;
        // There is a single lookup, so leaving this block always means R.id.topBar was not found.
        missingId: {
            id = R.id.topBar;
            AudioDetailTopBar topBar = (AudioDetailTopBar) ViewBindings.findChildViewById(rootView, id);
            if (topBar != null) {
                return new ListItemAudioDetailHeaderBinding((LinearLayout) rootView, topBar);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
