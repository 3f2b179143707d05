/*
 * Binds the layout_transfer_loading layout, whose one required view is the tv_zx_remain_time text,
 * to a typed field. The inflate overloads build the tree and pass its root to bind. bind finds
 * that view and returns it with the root, or throws naming the id when it is absent.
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


public final class LayoutTransferLoadingBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the given view to LinearLayout, so
     * the layout must start with one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvZxRemainTime;

    private LayoutTransferLoadingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvZxRemainTime) {
        this.rootView = rootView;
        this.tvZxRemainTime = tvZxRemainTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTransferLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTransferLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent for layout params but not attached. It is added only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_transfer_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTransferLoadingBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, id can only hold R.id.tv_zx_remain_time when the block is left, so that
        // is the name reported.
        missingId: {
            id = R.id.tv_zx_remain_time;
            TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvZxRemainTime != null) {
                return new LayoutTransferLoadingBinding((LinearLayout) rootView, tvZxRemainTime);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
