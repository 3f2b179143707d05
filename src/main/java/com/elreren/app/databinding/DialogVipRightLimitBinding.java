/*
 * Binds the dialog_vip_right_limit layout: inflate builds the view tree and bind resolves six
 * children by ID into public final fields, namely a close icon, confirm and invite buttons,
 * message and title texts, and a top AspectRatioImageView. The LinearLayout root is returned by
 * getRoot for use as the dialog content. A returned instance always has all six fields set,
 * because bind throws before constructing if any one of them is missing.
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

public final class DialogVipRightLimitBinding implements ViewBinding {
    public final ImageView dialogCloseIcon;
    /**
     * dialogConfirmButton and dialogInviteButton are plain TextViews, so any button styling and
     * click handling come from the layout and from the caller rather than from this class.
     */
    public final TextView dialogConfirmButton;
    public final TextView dialogInviteButton;
    public final TextView dialogMessage;
    public final TextView dialogTitle;
    /**
     * ivTop uses the app's AspectRatioImageView, so the view with ID iv_top must be of that class
     * or the cast in bind throws ClassCastException.
     */
    public final AspectRatioImageView ivTop;
    private final LinearLayout rootView;

    private DialogVipRightLimitBinding(LinearLayout rootView, ImageView dialogCloseIcon, TextView dialogConfirmButton, TextView dialogInviteButton, TextView dialogMessage, TextView dialogTitle, AspectRatioImageView ivTop) {
        this.rootView = rootView;
        this.dialogCloseIcon = dialogCloseIcon;
        this.dialogConfirmButton = dialogConfirmButton;
        this.dialogInviteButton = dialogInviteButton;
        this.dialogMessage = dialogMessage;
        this.dialogTitle = dialogTitle;
        this.ivTop = ivTop;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVipRightLimitBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, viewGroup must be non-null for addView; passing a parent with z false still
     * lets the inflater apply that parent's layout parameters without attaching the view.
     */
    public static DialogVipRightLimitBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_vip_right_limit, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * The lookups are nested in a fixed order, with i reassigned before each one. For example, if
     * dialog_invite_button is missing, i holds R.id.dialog_invite_button, the message, title and
     * image lookups are skipped, and getResourceName turns that ID into the text of the exception.
     */
    public static DialogVipRightLimitBinding bind(View view) {
        int i = R.id.dialog_close_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialog_close_icon);
        if (imageView != null) {
            i = R.id.dialog_confirm_button;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_confirm_button);
            if (textView != null) {
                i = R.id.dialog_invite_button;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_invite_button);
                if (textView2 != null) {
                    i = R.id.dialog_message;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_message);
                    if (textView3 != null) {
                        i = R.id.dialog_title;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_title);
                        if (textView4 != null) {
                            i = R.id.iv_top;
                            AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewBindings.findChildViewById(view, R.id.iv_top);
                            if (aspectRatioImageView != null) {
                                // The four TextView arguments are matched to the constructor by
                                // position only, so reordering them would silently swap, for
                                // example, the title and message fields.
                                return new DialogVipRightLimitBinding((LinearLayout) view, imageView, textView, textView2, textView3, textView4, aspectRatioImageView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
