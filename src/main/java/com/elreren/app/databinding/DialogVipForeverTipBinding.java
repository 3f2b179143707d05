/*
 * Binds the dialog_vip_forever_tip layout: inflate builds the view tree and bind resolves, by ID,
 * a submit TextView, a close icon, a background image and four ConstraintLayout Guideline views
 * into public final fields. The LinearLayout root is kept privately and is exposed only through
 * getRoot. The four guidelines are required just like the visible views, so removing any one of
 * them from the layout makes bind throw instead of returning a binding.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.elreren.app.R;


import androidx.viewbinding.ViewBinding;

public final class DialogVipForeverTipBinding implements ViewBinding {
    public final TextView buttonSubmit;
    public final ImageView dialogCloseIcon;
    /**
     * Guideline views come from ConstraintLayout. They are looked up and cast like any other
     * child, so each of these IDs must refer to a Guideline in the layout.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final Guideline guidelineTop;
    public final ImageView ivBg;
    private final LinearLayout rootView;

    /**
     * Private, so every instance comes from bind with all seven child fields non-null.
     */
    private DialogVipForeverTipBinding(LinearLayout rootView, TextView buttonSubmit, ImageView dialogCloseIcon, Guideline guidelineBottom, Guideline guidelineLeft, Guideline guidelineRight, Guideline guidelineTop, ImageView ivBg) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.dialogCloseIcon = dialogCloseIcon;
        this.guidelineBottom = guidelineBottom;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
        this.ivBg = ivBg;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVipForeverTipBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If z is true, viewGroup must be non-null because addView is called on it directly; the
     * single-argument inflate avoids this by always passing null and false.
     */
    public static DialogVipForeverTipBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_vip_forever_tip, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Seven nested lookups each run only if the previous one succeeded, and i tracks the ID
     * currently sought. For example, if guideline_bottom is present but guideline_left is absent,
     * i is R.id.guideline_left when the loop of checks falls through, and the NullPointerException
     * message carries that resource name.
     */
    public static DialogVipForeverTipBinding bind(View view) {
        int i = R.id.button_submit;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.button_submit);
        if (textView != null) {
            i = R.id.dialog_close_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialog_close_icon);
            if (imageView != null) {
                i = R.id.guideline_bottom;
                // findChildViewById searches below the given root at any depth, so a guideline
                // nested inside an inner ConstraintLayout is still found; the root view itself is
                // not matched.
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_bottom);
                if (guideline != null) {
                    i = R.id.guideline_left;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_left);
                    if (guideline2 != null) {
                        i = R.id.guideline_right;
                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_right);
                        if (guideline3 != null) {
                            i = R.id.guideline_top;
                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_top);
                            if (guideline4 != null) {
                                i = R.id.iv_bg;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_bg);
                                if (imageView2 != null) {
                                    // The four Guideline arguments share one type, so their order
                                    // here alone decides which becomes guidelineBottom,
                                    // guidelineLeft, guidelineRight and guidelineTop.
                                    return new DialogVipForeverTipBinding((LinearLayout) view, textView, imageView, guideline, guideline2, guideline3, guideline4, imageView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
