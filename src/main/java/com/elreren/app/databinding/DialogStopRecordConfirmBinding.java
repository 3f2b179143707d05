/*
 * Binds the dialog_stop_record_confirm layout: inflate creates the view tree and bind resolves six
 * children by ID into public final fields, namely two IconTextCompoundView actions and four
 * TextViews, kept alongside the LinearLayout root. The caller fills tvFileName, tvFileSize and
 * tvFileDate and attaches click handling to the save, again and delete views through these fields.
 * No field can be null on a returned instance, because bind throws before constructing if any
 * lookup fails.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;


import androidx.viewbinding.ViewBinding;

public final class DialogStopRecordConfirmBinding implements ViewBinding {
    /**
     * itcAgainButton and itcDeleteButton use the app's IconTextCompoundView, so the layout must
     * use that class for itc_again_button and itc_delete_button or the casts in bind fail.
     */
    public final IconTextCompoundView itcAgainButton;
    public final IconTextCompoundView itcDeleteButton;
    private final LinearLayout rootView;
    public final TextView saveButton;
    public final TextView tvFileDate;
    public final TextView tvFileName;
    public final TextView tvFileSize;

    private DialogStopRecordConfirmBinding(LinearLayout rootView, IconTextCompoundView itcAgainButton, IconTextCompoundView itcDeleteButton, TextView saveButton, TextView tvFileDate, TextView tvFileName, TextView tvFileSize) {
        this.rootView = rootView;
        this.itcAgainButton = itcAgainButton;
        this.itcDeleteButton = itcDeleteButton;
        this.saveButton = saveButton;
        this.tvFileDate = tvFileDate;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogStopRecordConfirmBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView gives the same result as
     * attaching during inflation, and it still returns the child rather than the parent; when z is
     * true, viewGroup must not be null.
     */
    public static DialogStopRecordConfirmBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_stop_record_confirm, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * The lookups run in a fixed order, and i is reassigned just before each one, so the exception
     * reports the first absent ID. For example, if save_button is missing, i holds
     * R.id.save_button and the three tv_file lookups are never attempted.
     */
    public static DialogStopRecordConfirmBinding bind(View view) {
        int i = R.id.itc_again_button;
        IconTextCompoundView iconTextCompoundView = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_again_button);
        if (iconTextCompoundView != null) {
            i = R.id.itc_delete_button;
            IconTextCompoundView iconTextCompoundView2 = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_delete_button);
            if (iconTextCompoundView2 != null) {
                i = R.id.save_button;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.save_button);
                if (textView != null) {
                    i = R.id.tv_file_date;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_file_date);
                    if (textView2 != null) {
                        i = R.id.tv_file_name;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_file_name);
                        if (textView3 != null) {
                            i = R.id.tv_file_size;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_file_size);
                            if (textView4 != null) {
                                // All four TextViews share one type, so only this positional order
                                // decides which view ends up in saveButton, tvFileDate, tvFileName
                                // and tvFileSize.
                                return new DialogStopRecordConfirmBinding((LinearLayout) view, iconTextCompoundView, iconTextCompoundView2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
