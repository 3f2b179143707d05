/*
 * Binds the layout_empty_vip_manager_waiteffect layout and stores just its LinearLayout root, as
 * no children are looked up. Both inflate overloads pass the new view into bind, which rejects
 * null and then casts the view to LinearLayout.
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

public final class LayoutEmptyVipManagerWaiteffectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutEmptyVipManagerWaiteffectBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive fitting layout params while the view stays
        // detached; the addView below runs only when attachToParent is true, and parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.layout_empty_vip_manager_waiteffect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyVipManagerWaiteffectBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any view that is not a LinearLayout makes this cast throw ClassCastException.
        return new LayoutEmptyVipManagerWaiteffectBinding((LinearLayout) rootView);
    }
}
