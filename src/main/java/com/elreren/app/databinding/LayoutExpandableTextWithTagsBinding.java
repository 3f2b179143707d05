/*
 * Binds layout_expandable_text_with_tags, whose FrameLayout root has five required children
 * exposed as public final fields: a plain View, a LinearLayout, a nested FrameLayout, an
 * AudioTagsFlowLayout and a TextView. Both inflate overloads delegate to bind, which resolves
 * every child by ID in a fixed order. It then either returns a fully populated binding or throws,
 * so a caller never holds a binding with a missing view.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioTagsFlowLayout;


public final class LayoutExpandableTextWithTagsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View bottomHolder;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final FrameLayout expandView;

    @NonNull
    public final AudioTagsFlowLayout tagsContainer;

    @NonNull
    public final TextView tvContent;

    private LayoutExpandableTextWithTagsBinding(@NonNull FrameLayout rootView,
            @NonNull View bottomHolder, @NonNull LinearLayout contentContainer,
            @NonNull FrameLayout expandView, @NonNull AudioTagsFlowLayout tagsContainer,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.bottomHolder = bottomHolder;
        this.contentContainer = contentContainer;
        this.expandView = expandView;
        this.tagsContainer = tagsContainer;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExpandableTextWithTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExpandableTextWithTagsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent lets the inflater derive layout params, while attaching waits for the
        // check below; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_expandable_text_with_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExpandableTextWithTagsBinding bind(@NonNull View rootView) {
        int id;
        // Before every lookup, id is set to the ID about to be searched, so a break leaves id at
        // the first missing child. Lookups run in the order bottom_holder, content_container,
        // expand_view, tags_container, tv_content, so if expand_view and tv_content were both
        // absent, the message would name expand_view.
        missingId: {
            id = R.id.bottom_holder;
            // bottomHolder stays a plain View, so no cast is applied and any view type carrying
            // this ID is accepted.
            View bottomHolder = ViewBindings.findChildViewById(rootView, R.id.bottom_holder);
            if (bottomHolder == null) {
                break missingId;
            }
            id = R.id.content_container;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.expand_view;
            FrameLayout expandView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.expand_view);
            if (expandView == null) {
                break missingId;
            }
            id = R.id.tags_container;
            AudioTagsFlowLayout tagsContainer = (AudioTagsFlowLayout) ViewBindings.findChildViewById(rootView, R.id.tags_container);
            if (tagsContainer == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }
            // The root cast requires the layout's top view to be a FrameLayout; any other type
            // raises ClassCastException.
            return new LayoutExpandableTextWithTagsBinding((FrameLayout) rootView, bottomHolder,
                    contentContainer, expandView, tagsContainer, tvContent);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, for example
        // ending in id/tags_container, so the error names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
