/*
 * Wraps the dialog_share_summary layout: the inflate overloads build the view tree and pass it to
 * bind, which looks up the checkbox icon and the message text by ID and stores them, with the
 * LinearLayout root, in final fields. A caller shows getRoot as the dialog content and uses the
 * two public fields to set the message or handle taps on the icon.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;


import androidx.viewbinding.ViewBinding;

public final class DialogShareSummaryBinding implements ViewBinding {
    public final AppCompatImageView dialogCheckbox;
    public final TextView dialogMessage;
    private final LinearLayout rootView;

    private DialogShareSummaryBinding(LinearLayout rootView, AppCompatImageView dialogCheckbox, TextView dialogMessage) {
        this.rootView = rootView;
        this.dialogCheckbox = dialogCheckbox;
        this.dialogMessage = dialogMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogShareSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so viewGroup only supplies layout
     * parameters; when z is true the view is added by hand afterwards, which means viewGroup must
     * be non-null in that case.
     */
    public static DialogShareSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_share_summary, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public static DialogShareSummaryBinding bind(View view) {
        // i is set to each ID just before its lookup, so if dialog_checkbox is found but
        // dialog_message is not, i holds R.id.dialog_message and the exception names that ID.
        int i = R.id.dialog_checkbox;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.dialog_checkbox);
        if (appCompatImageView != null) {
            i = R.id.dialog_message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_message);
            if (textView != null) {
                // The view passed to bind becomes the root itself, so it must be a LinearLayout or
                // this cast throws ClassCastException.
                return new DialogShareSummaryBinding((LinearLayout) view, appCompatImageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
