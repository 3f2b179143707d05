/*
 * Binds the activity_import_third layout, a ScrollView with two AspectRatioImageView children.
 * bind looks up both by id and either returns a binding holding them or throws a
 * NullPointerException naming the missing id. Both inflate overloads go through bind.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class ActivityImportThirdBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AspectRatioImageView ivStep1;

    @NonNull
    public final AspectRatioImageView ivStep2;

    private ActivityImportThirdBinding(@NonNull ScrollView rootView,
            @NonNull AspectRatioImageView ivStep1, @NonNull AspectRatioImageView ivStep2) {
        this.rootView = rootView;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportThirdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportThirdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the call returns the layout root itself. Adding it
        // to the parent happens afterwards only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_import_third, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportThirdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If only iv_step2 is missing, iv_step1 is found and id is reassigned to iv_step2. The
        // break then leaves with that id for the message below.
        missingId: {
            id = R.id.iv_step1;
            AspectRatioImageView ivStep1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStep1 == null) {
                break missingId;
            }

            id = R.id.iv_step2;
            AspectRatioImageView ivStep2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivStep2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ScrollView.
            return new ActivityImportThirdBinding((ScrollView) rootView, ivStep1, ivStep2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
