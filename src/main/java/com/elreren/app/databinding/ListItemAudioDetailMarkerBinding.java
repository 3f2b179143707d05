/*
 * Binds the list_item_audio_detail_marker layout to typed fields: a delete icon and three text
 * views for index, time and note, under a LinearLayout root. Both inflate overloads feed the new
 * tree to bind, which can also wrap a tree built elsewhere. bind checks the four ids in
 * declaration order and returns a binding only when all are present, so callers may use every
 * field without null checks.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemAudioDetailMarkerBinding implements ViewBinding {
    /**
     * Root for getRoot; bind casts the given view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconMarkerDelete;

    @NonNull
    public final TextView tvMarkerIndex;

    @NonNull
    public final TextView tvMarkerTime;

    @NonNull
    public final TextView tvNote;

    private ListItemAudioDetailMarkerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView iconMarkerDelete, @NonNull TextView tvMarkerIndex,
            @NonNull TextView tvMarkerTime, @NonNull TextView tvNote) {
        this.rootView = rootView;
        this.iconMarkerDelete = iconMarkerDelete;
        this.tvMarkerIndex = tvMarkerIndex;
        this.tvMarkerTime = tvMarkerTime;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailMarkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. The explicit addView after it is what attaches
        // the root, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_audio_detail_marker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailMarkerBinding bind(@NonNull View rootView) {
        int id;
        // id follows the lookups in the order icon, index, time, note. With the first three
        // present and tv_note missing, the block is left holding R.id.tv_note and the exception
        // message names it.
        missingId: {
            id = R.id.icon_marker_delete;
            ImageView iconMarkerDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconMarkerDelete != null) {
                id = R.id.tv_marker_index;
                TextView tvMarkerIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvMarkerIndex != null) {
                    id = R.id.tv_marker_time;
                    TextView tvMarkerTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvMarkerTime != null) {
                        id = R.id.tv_note;
                        TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvNote != null) {
                            return new ListItemAudioDetailMarkerBinding((LinearLayout) rootView,
                                    iconMarkerDelete, tvMarkerIndex, tvMarkerTime, tvNote);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
