/*
 * Binds the layout_tab_top layout to typed fields, so callers can reach its icon, tap container,
 * message tip and title without their own id lookups. Both inflate overloads build the tree and
 * hand its root to bind, and bind can also wrap a tree inflated elsewhere. bind either returns one
 * object holding all four views and the root, or throws naming the first id it could not find, so
 * a half-filled binding never exists.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.tablayout.widget.MsgView;


public final class LayoutTabTopBinding implements ViewBinding {
    /**
     * Top of the bound tree, handed out by getRoot. bind casts the given view to RelativeLayout,
     * so a root of another type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTabIcon;

    @NonNull
    public final LinearLayout llTap;

    @NonNull
    public final MsgView rtvMsgTip;

    @NonNull
    public final TextView tvTabTitle;

    private LayoutTabTopBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView ivTabIcon,
            @NonNull LinearLayout llTap,
            @NonNull MsgView rtvMsgTip,
            @NonNull TextView tvTabTitle
    ) {
        this.rootView = rootView;
        this.ivTabIcon = ivTabIcon;
        this.llTap = llTap;
        this.rtvMsgTip = rtvMsgTip;
        this.tvTabTitle = tvTabTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabTopBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while inflating lets the root take its layout params from it. Attaching
        // is left to the next step so it happens only on request, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.layout_tab_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabTopBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and stays on the one that returned null. If the icon and
        // ll_tap are found but rtv_msg_tip is not, the block is left with id equal to
        // R.id.rtv_msg_tip, and the message names that resource.
        missingId: {
            id = R.id.iv_tab_icon;
            ImageView ivTabIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTabIcon != null) {
                id = R.id.ll_tap;
                LinearLayout llTap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (llTap != null) {
                    id = R.id.rtv_msg_tip;
                    MsgView rtvMsgTip = (MsgView) ViewBindings.findChildViewById(rootView, id);
                    if (rtvMsgTip != null) {
                        id = R.id.tv_tab_title;
                        TextView tvTabTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvTabTitle != null) {
                            return new LayoutTabTopBinding((RelativeLayout) rootView, ivTabIcon,
                                    llTap, rtvMsgTip, tvTabTitle);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
