/*
 * Binds the activity_login_code layout: a ConstraintLayout with three TextViews, a TCToolbar and a
 * VerificationCodeView. inflate builds the tree, and bind resolves the five children by id in
 * field order. bind returns the binding, or throws a NullPointerException naming the first id it
 * could not find. The public final fields let callers reach these views directly for the binding's
 * whole life.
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


public final class ActivityLoginCodeBinding implements ViewBinding {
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
     * Private; instances come only from bind, after each view has been confirmed non-null.
     */
    private ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root. The optional add below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if tv_hint is the only missing view, the first three lookups pass and id
        // becomes R.id.tv_hint. The break then carries that id to the message.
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

            // The cast expects a VerificationCodeView; a view of another type under this id throws
            // ClassCastException.
            id = R.id.verify_code_view;
            VerificationCodeView verifyCodeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ActivityLoginCodeBinding((ConstraintLayout) rootView, btnSend, toolbar,
                    tvCountdown, tvHint, verifyCodeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
