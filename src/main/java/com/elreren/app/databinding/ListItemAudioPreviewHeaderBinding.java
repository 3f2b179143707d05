/*
 * Binds the list_item_audio_preview_header layout, a LinearLayout that contains a RecyclerView,
 * and exposes that list as rvImgs. Both inflate overloads inflate without attaching, add the root
 * to the parent only when asked, and then call bind. bind finds rv_imgs or throws a
 * NullPointerException that names it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;


import com.elreren.app.R;


public final class ListItemAudioPreviewHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * bind only finds this RecyclerView and sets no adapter or layout manager on it.
     */
    public final RecyclerView rvImgs;

    private ListItemAudioPreviewHeaderBinding(LinearLayout rootView,
            RecyclerView rvImgs) {
        this.rootView = rootView;
        this.rvImgs = rvImgs;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioPreviewHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioPreviewHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters here, while attaching is left to the addView call
        // below.
        View root = inflater.inflate(R.layout.list_item_audio_preview_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioPreviewHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_imgs;
            RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvImgs == null) {
                break missingId;
            }

            return new ListItemAudioPreviewHeaderBinding((LinearLayout) rootView, rvImgs);
        }
        // There is only one lookup, so on this path id is always R.id.rv_imgs and the message
        // names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
