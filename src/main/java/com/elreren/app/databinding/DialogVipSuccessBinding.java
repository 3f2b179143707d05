/*
 * Binds the dialog_vip_success layout: inflate builds the view tree and bind resolves a background
 * AspectRatioImageView, a button TextView, a close icon and a diamond icon by ID into public final
 * fields. The LinearLayout root is kept privately and is returned by getRoot. Either all four
 * children are found and an instance is returned, or bind throws naming the first one that is
 * absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


import androidx.viewbinding.ViewBinding;

public final class DialogVipSuccessBinding implements ViewBinding {
    /**
     * bg uses the app's AspectRatioImageView, so the view with ID bg must be of that class for the
     * cast in bind to succeed.
     */
    public final AspectRatioImageView bg;
    public final TextView button;
    public final ImageView dialogCloseIcon;
    public final ImageView iconDiamond;
    private final LinearLayout rootView;

    private DialogVipSuccessBinding(LinearLayout rootView, AspectRatioImageView bg, TextView button, ImageView dialogCloseIcon, ImageView iconDiamond) {
        this.rootView = rootView;
        this.bg = bg;
        this.button = button;
        this.dialogCloseIcon = dialogCloseIcon;
        this.iconDiamond = iconDiamond;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVipSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true the inflated view is added to viewGroup with addView, so viewGroup must be
     * non-null then; the one-argument overload always passes null and false.
     */
    public static DialogVipSuccessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_vip_success, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * i is updated before each lookup, so it always names the view currently being sought. For
     * example, if bg and button are found but dialog_close_icon is missing, i is
     * R.id.dialog_close_icon, icon_diamond is never looked up, and the exception message ends with
     * that resource name.
     */
    public static DialogVipSuccessBinding bind(View view) {
        int i = R.id.bg;
        AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(view, R.id.bg);
        if (aspectRatioImageView != null) {
            i = R.id.button;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.button);
            if (textView != null) {
                i = R.id.dialog_close_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialog_close_icon);
                if (imageView != null) {
                    i = R.id.icon_diamond;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_diamond);
                    if (imageView2 != null) {
                        // dialogCloseIcon and iconDiamond are both ImageViews, so only this
                        // argument order keeps them from being swapped.
                        return new DialogVipSuccessBinding((LinearLayout) view, aspectRatioImageView, textView, imageView, imageView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
