/*
 * Gives typed access to the views of the activity_doc_list layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the tree and pass its root to bind. bind fetches
 * seven required children through ViewBindings.findChildViewById, throws for the first one that is
 * missing, and otherwise stores them all in a binding that never changes afterwards.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class ActivityDocListBinding implements ViewBinding {
    /**
     * Exposed through getRoot and filled by casting the root to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout bottomView;

    public final AspectRatioConstraintLayout createDocView;

    public final ImageView iconNotEmpty;

    public final AspectRatioConstraintLayout importDocView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final TCToolbar toolbar;

    /**
     * Private, so the shown code creates instances only through bind, after each argument has been
     * checked for null.
     */
    private ActivityDocListBinding(
        ConstraintLayout rootView,
        LinearLayout bottomView,
        AspectRatioConstraintLayout createDocView,
        ImageView iconNotEmpty,
        AspectRatioConstraintLayout importDocView,
        RecyclerView recyclerView,
        SwipeRefreshLayout swipeRefreshLayout,
        TCToolbar toolbar
    ) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.createDocView = createDocView;
        this.iconNotEmpty = iconNotEmpty;
        this.importDocView = importDocView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and false, so the root is not attached to anything.
     */
    public static ActivityDocListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDocListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // False keeps the layout's own root as the return value. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_doc_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before each lookup. If recyclerView is the first missing child, for example,
     * id equals R.id.recyclerView when the block is left.
     */
    public static ActivityDocListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_view;
            // The result is cast before the null check, so a view of another class under this id
            // gives ClassCastException rather than the missing-view message.
            LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_view);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.create_doc_view;
            AspectRatioConstraintLayout createDocView = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.create_doc_view);
            if (createDocView == null) {
                break missingId;
            }

            id = R.id.icon_not_empty;
            ImageView iconNotEmpty = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_not_empty);
            if (iconNotEmpty == null) {
                break missingId;
            }

            id = R.id.import_doc_view;
            AspectRatioConstraintLayout importDocView = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.import_doc_view);
            if (importDocView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            // Every child is required, including the refresh container, so a layout variant
            // without it fails to bind at all.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // createDocView and importDocView are both AspectRatioConstraintLayout, so their
            // positions here must match the constructor; swapping them still compiles but binds
            // the wrong view to each field.
            return new ActivityDocListBinding((ConstraintLayout) rootView, bottomView,
                    createDocView, iconNotEmpty, importDocView, recyclerView, swipeRefreshLayout,
                    toolbar);
        }
        // Produces a full name such as com.elreren.app:id/swipeRefreshLayout for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, because the success path returns from inside the labeled
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
