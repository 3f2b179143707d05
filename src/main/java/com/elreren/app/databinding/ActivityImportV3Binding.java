/*
 * Binds the activity_import_v3 layout, a ConstraintLayout with four LinearLayout entries and a
 * TCToolbar. inflate creates the tree and passes its root to bind. bind resolves the five children
 * in declaration order and builds the binding only if every lookup succeeds. A missing child ends
 * in a NullPointerException carrying the resource name of the first id not found, so a layout edit
 * that drops or renames one of these views fails as soon as the screen is bound.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;


public final class ActivityImportV3Binding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout fromAlbumView;

    @NonNull
    public final LinearLayout fromLinkView;

    @NonNull
    public final LinearLayout fromLocalView;

    @NonNull
    public final LinearLayout fromThirdView;

    @NonNull
    public final TCToolbar toolbar;

    private ActivityImportV3Binding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout fromAlbumView, @NonNull LinearLayout fromLinkView,
            @NonNull LinearLayout fromLocalView, @NonNull LinearLayout fromThirdView,
            @NonNull TCToolbar toolbar) {
        this.rootView = rootView;
        this.fromAlbumView = fromAlbumView;
        this.fromLinkView = fromLinkView;
        this.fromLocalView = fromLocalView;
        this.fromThirdView = fromThirdView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportV3Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: null parent, nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_import_v3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportV3Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.from_album_view;
            LinearLayout fromAlbumView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fromAlbumView == null) {
                break missingId;
            }

            id = R.id.from_link_view;
            LinearLayout fromLinkView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fromLinkView == null) {
                break missingId;
            }

            id = R.id.from_local_view;
            LinearLayout fromLocalView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fromLocalView == null) {
                break missingId;
            }

            id = R.id.from_third_view;
            LinearLayout fromThirdView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fromThirdView == null) {
                break missingId;
            }

            // R.id.toolbar also appears in other layouts in this package. The search is limited to
            // rootView's descendants, so only this layout's toolbar is matched.
            id = R.id.toolbar;
            TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityImportV3Binding((ConstraintLayout) rootView, fromAlbumView,
                    fromLinkView, fromLocalView, fromThirdView, toolbar);
        }
        // getResourceName turns the int id into a readable package:type/name string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
