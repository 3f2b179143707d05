/*
 * Binds the dialog_zx_scene_select layout: inflate builds the view tree and bind finds a close
 * ImageView and a RecyclerView by ID, storing them with the LinearLayout root. Callers attach an
 * adapter to recyclerView to list the options and close the dialog from ivClose.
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

public final class DialogZxSceneSelectBinding implements ViewBinding {
    public final ImageView ivClose;
    public final RecyclerView recyclerView;
    private final LinearLayout rootView;

    private DialogZxSceneSelectBinding(LinearLayout rootView, ImageView ivClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogZxSceneSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null because addView is called on it after inflation.
     */
    public static DialogZxSceneSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_zx_scene_select, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * i follows the lookup order, so a missing iv_close is reported as iv_close even if
     * recyclerView is also absent; only when iv_close is found does a missing recyclerView get
     * named.
     */
    public static DialogZxSceneSelectBinding bind(View view) {
        int i = R.id.iv_close;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
        if (imageView != null) {
            i = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                // The view passed in must be a LinearLayout, since it is cast and stored as
                // rootView; any other root type throws ClassCastException here.
                return new DialogZxSceneSelectBinding((LinearLayout) view, imageView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
