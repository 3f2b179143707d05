/*
 * Binds the activity_login_phone layout: a ConstraintLayout with two TextViews, a
 * PhoneNumberEditText, an ImageView and a TCToolbar. Inflating goes through bind, which resolves
 * those five children by id in field order and returns a binding only when all exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id. Callers use
 * the public fields and getRoot rather than looking views up again.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.login.PhoneNumberEditText;
import com.elreren.app.view.TCToolbar;


public final class ActivityLoginPhoneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final PhoneNumberEditText editPhone;

    @NonNull
    public final ImageView iconCheck;

    @NonNull
    public final TCToolbar toolbar;

    @NonNull
    public final TextView tvPrivacy;

    /**
     * Private, so bind is the only way in, and every field is set to a view bind found.
     */
    private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnSend, @NonNull PhoneNumberEditText editPhone,
            @NonNull ImageView iconCheck, @NonNull TCToolbar toolbar,
            @NonNull TextView tvPrivacy) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.editPhone = editPhone;
        this.iconCheck = iconCheck;
        this.toolbar = toolbar;
        this.tvPrivacy = tvPrivacy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the root itself. Attaching is done just
        // after, only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If edit_phone and tv_privacy are both missing, the search stops at edit_phone, so the
        // message names that id and not the later one.
        missingId: {
            id = R.id.btn_send;
            TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            // The found view is cast to PhoneNumberEditText; a view of another type under this id
            // throws ClassCastException.
            PhoneNumberEditText editPhone = (PhoneNumberEditText) ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.icon_check;
            ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconCheck == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // R.id.toolbar is used by other layouts too. The lookup is limited to rootView, so
            // only this layout's toolbar matches.
            TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, btnSend, editPhone,
                    iconCheck, toolbar, tvPrivacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
