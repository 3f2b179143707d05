/*
 * Binds the activity_modify_code layout: a ConstraintLayout with three TextViews, a TCToolbar and
 * a VerificationCodeView. These are the same view types and ids that ActivityLoginCodeBinding uses
 * for its own layout. inflate builds the tree, and bind resolves the five children by id in field
 * order. bind returns the binding, or throws a NullPointerException named after the first missing
 * id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.VerificationCodeView;


public final class ActivityModifyCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final TCToolbar toolbar;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final VerificationCodeView verifyCodeView;

    /**
     * Private; bind calls it only after all five lookups succeed, so no field is ever null.
     */
    private ActivityModifyCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnSend, @NonNull TCToolbar toolbar,
            @NonNull TextView tvCountdown, @NonNull TextView tvHint,
            @NonNull VerificationCodeView verifyCodeView) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.toolbar = toolbar;
        this.tvCountdown = tvCountdown;
        this.tvHint = tvHint;
        this.verifyCodeView = verifyCodeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root matching layout params, while attachToRoot false keeps
        // the return value the root. The add below requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_modify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: a layout lacking tv_countdown passes the btn_send and toolbar checks, sets id
        // to R.id.tv_countdown and breaks, so the exception names tv_countdown.
        missingId: {
            id = R.id.btn_send;
            TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.verify_code_view;
            VerificationCodeView verifyCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeView == null) {
                break missingId;
            }

            return new ActivityModifyCodeBinding((ConstraintLayout) rootView, btnSend, toolbar,
                    tvCountdown, tvHint, verifyCodeView);
        }
        // Runs only after a break. id then holds the failed lookup's resource id, which
        // getResourceName turns into its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
