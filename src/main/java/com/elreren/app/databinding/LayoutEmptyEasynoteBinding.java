/*
 * Binds the layout_empty_easynote layout and stores just its LinearLayout root, as no children are
 * looked up. Both inflate overloads route through bind, which checks for null and then casts.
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

public final class LayoutEmptyEasynoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutEmptyEasynoteBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyEasynoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyEasynoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params while leaving the view detached;
        // the addView below runs only when attachToParent is true and then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_empty_easynote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyEasynoteBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view of any type other than LinearLayout makes this cast throw ClassCastException.
        return new LayoutEmptyEasynoteBinding((LinearLayout) rootView);
    }
}
