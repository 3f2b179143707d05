/*
 * Binds the dialog_zx_language_select layout: inflate builds the view tree and bind finds a close
 * ImageView and a RecyclerView by ID, storing them with the LinearLayout root. Callers attach an
 * adapter to recyclerView to show the choices and dismiss the dialog from ivClose.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;


import androidx.viewbinding.ViewBinding;

public final class DialogZxLanguageSelectBinding implements ViewBinding {
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;

    private DialogZxLanguageSelectBinding(LinearLayout rootView, ImageView ivClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogZxLanguageSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null because the view is added to it after inflation.
     */
    public static DialogZxLanguageSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_zx_language_select, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * If iv_close is missing, i is still R.id.iv_close and recyclerView is never looked up; if
     * only recyclerView is missing, i has moved on to R.id.recyclerView, so the message always
     * names the first absent ID.
     */
    public static DialogZxLanguageSelectBinding bind(View view) {
        int i = R.id.iv_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (imageView != null) {
            i = R.id.recyclerView;
            // The IDs iv_close and recyclerView also appear in other layouts, but each lookup
            // searches only below this view, so there is no clash.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                return new DialogZxLanguageSelectBinding((LinearLayout) view, imageView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
