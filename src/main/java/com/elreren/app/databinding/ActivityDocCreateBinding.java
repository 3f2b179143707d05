/*
 * Gives typed access to the four views of the activity_doc_create layout, whose root must be a
 * LinearLayout. Both inflate overloads build the tree and pass its root to bind. bind checks each
 * child and either returns a complete binding or throws for the first missing one.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;


public final class ActivityDocCreateBinding implements ViewBinding {
    /**
     * Exposed through getRoot and filled by casting the root to LinearLayout.
     */
    private final LinearLayout rootView;

    public final AppCompatImageView backButton;

    public final TextView btnCreate;

    public final EditText editContent;

    public final EditText editTitle;

    /**
     * Private; the shown code constructs it only from bind, after all four lookups have succeeded.
     */
    private ActivityDocCreateBinding(
        LinearLayout rootView,
        AppCompatImageView backButton,
        TextView btnCreate,
        EditText editContent,
        EditText editTitle
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnCreate = btnCreate;
        this.editContent = editContent;
        this.editTitle = editTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Null parent and false: the root stays unattached.
     */
    public static ActivityDocCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDocCreateBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // False keeps the inflated root as the return value. parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_doc_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If rootView is not a LinearLayout, the cast in the return statement throws
     * ClassCastException, but only after all four children have been found.
     */
    public static ActivityDocCreateBinding bind(View rootView) {
        int id;
        // Lookups run in field order and stop at the first null. id is updated first, so the
        // thrown message names that view, for example com.elreren.app:id/edit_title.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.back_button);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_create;
            TextView btnCreate = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_create);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_content);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.edit_title;
            EditText editTitle = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_title);
            if (editTitle == null) {
                break missingId;
            }

            // editContent and editTitle share the type EditText, so their order here must match
            // the constructor exactly; swapping them still compiles.
            return new ActivityDocCreateBinding((LinearLayout) rootView, backButton, btnCreate,
                    editContent, editTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
