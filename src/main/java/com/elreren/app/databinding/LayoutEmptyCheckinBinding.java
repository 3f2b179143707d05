/*
 * Binds the layout_empty_checkin layout and holds nothing but its LinearLayout root, because there
 * are no child lookups. Both inflate overloads pass the new view to bind, which performs the null
 * check and the cast.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class LayoutEmptyCheckinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutEmptyCheckinBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyCheckinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyCheckinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent lets the inflater pick matching layout params without attaching; the
        // optional addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_empty_checkin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyCheckinBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast fails with ClassCastException if the view is not a LinearLayout.
        return new LayoutEmptyCheckinBinding((LinearLayout) rootView);
    }
}
