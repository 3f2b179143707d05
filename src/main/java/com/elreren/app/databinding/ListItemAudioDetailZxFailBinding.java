/*
 * Binds the list_item_audio_detail_zx_fail layout, a LinearLayout with a retry button, into typed
 * references. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * only button_retry_zx and reuses the root itself as statusZxFail, so rootView and statusZxFail
 * are the same LinearLayout. If the retry view is missing, bind throws a NullPointerException that
 * names its id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elreren.app.R;


public final class ListItemAudioDetailZxFailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView buttonRetryZx;

    /**
     * This is the same object as rootView, so changing its visibility or its children affects the
     * whole row.
     */
    public final LinearLayout statusZxFail;

    private ListItemAudioDetailZxFailBinding(LinearLayout rootView,
            TextView buttonRetryZx, LinearLayout statusZxFail) {
        this.rootView = rootView;
        this.buttonRetryZx = buttonRetryZx;
        this.statusZxFail = statusZxFail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioDetailZxFailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioDetailZxFailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only supplies layout parameters.
        // addView below attaches the root when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_audio_detail_zx_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioDetailZxFailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button_retry_zx;
            TextView buttonRetryZx = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonRetryZx == null) {
                break missingId;
            }

            // The root layout itself is the failure status container
            LinearLayout statusZxFail = (LinearLayout) rootView;

            return new ListItemAudioDetailZxFailBinding((LinearLayout) rootView, buttonRetryZx,
                    statusZxFail);
        }
        // Only reached through the break, when id still holds R.id.button_retry_zx, the one id
        // looked up here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
