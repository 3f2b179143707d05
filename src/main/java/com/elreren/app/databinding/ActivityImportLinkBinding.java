/*
 * Binds the activity_import_link layout, a LinearLayout holding three TextViews and an EditText.
 * inflate builds the view tree and hands its root to bind. bind resolves the four children by id
 * and returns a binding with all of them set, or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ActivityImportLinkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnClear;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnPaste;

    @NonNull
    public final EditText editText;

    private ActivityImportLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClear,
            @NonNull TextView btnConfirm, @NonNull TextView btnPaste,
            @NonNull EditText editText) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnConfirm = btnConfirm;
        this.btnPaste = btnPaste;
        this.editText = editText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, because the root is added
        // by hand below. The return value is therefore the inflated root itself, which is what
        // bind expects.
        View root = inflater.inflate(R.layout.activity_import_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportLinkBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run in field order. If both btn_confirm and editText are absent, the message
        // names btn_confirm, because id still holds that value when the break fires.
        missingId: {
            id = R.id.btn_clear;
            TextView btnClear = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_paste;
            TextView btnPaste = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPaste == null) {
                break missingId;
            }

            id = R.id.editText;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // Reached only when all four lookups returned a view. A root that is not a
            // LinearLayout fails this cast.
            return new ActivityImportLinkBinding((LinearLayout) rootView, btnClear, btnConfirm,
                    btnPaste, editText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
