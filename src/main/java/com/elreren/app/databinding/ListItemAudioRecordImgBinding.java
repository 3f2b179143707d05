/*
 * Binds the list_item_audio_record_img layout, whose FrameLayout root wraps one RoundedImageView,
 * and exposes that image as iv. The inflate overloads inflate the layout, attach it when asked and
 * call bind. bind finds iv or throws a NullPointerException that names it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import com.elreren.app.R;
import com.makeramen.roundedimageview.RoundedImageView;


public final class ListItemAudioRecordImgBinding implements ViewBinding {
    /**
     * The root is a FrameLayout rather than the LinearLayout used by the other rows here, so
     * getRoot returns a FrameLayout and bind casts to it.
     */
    private final FrameLayout rootView;

    /**
     * A RoundedImageView from the makeramen library. bind casts the found view to this type.
     */
    public final RoundedImageView iv;

    private ListItemAudioRecordImgBinding(FrameLayout rootView,
            RoundedImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioRecordImgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioRecordImgBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only provides layout parameters. addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_audio_record_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioRecordImgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv;
            RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException.
            return new ListItemAudioRecordImgBinding((FrameLayout) rootView, iv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
