/*
 * Binds the bottom_dialog_audio_share_link layout to fifteen required child views: icon-text
 * entries, back and close images, three FrameLayouts, two plain views, two SwitchButton toggles
 * and a TextView. inflate inflates the layout and calls bind, which resolves each id in a fixed
 * order and builds the holder exposing them as final fields only when all fifteen are present. The
 * first missing id ends binding with an exception.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.kyleduo.switchbutton.SwitchButton;



/**
 * <p>
 * 音频：分享链接
 */
public final class BottomDialogAudioShareLinkBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout after all lookups succeed. A different root
     * type makes bind throw ClassCastException instead of returning a holder.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconTextCompoundView itcExpired;

    @NonNull
    public final IconTextCompoundView itcLink;

    @NonNull
    public final IconTextCompoundView itcMore;

    @NonNull
    public final IconTextCompoundView itcPyq;

    @NonNull
    public final IconTextCompoundView itcWx;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    /**
     * Bound as FrameLayout, as are layout_with_audio and layout_with_download, so each of these
     * ids must sit on a FrameLayout or subclass for the cast in bind to pass.
     */
    @NonNull
    public final FrameLayout layoutExpired;

    @NonNull
    public final FrameLayout layoutWithAudio;

    @NonNull
    public final FrameLayout layoutWithDownload;

    /**
     * Fetched as a plain View without a cast, as is line2, so their type in the layout does not
     * matter for binding.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    /**
     * SwitchButton from the com.kyleduo.switchbutton library. switch_audio and switch_download
     * must be that class or a subclass in the layout.
     */
    @NonNull
    public final SwitchButton switchAudio;

    @NonNull
    public final SwitchButton switchDownload;

    @NonNull
    public final TextView tvWithDownload;

    /**
     * Private, so only bind calls it, and only after all fifteen lookups succeed; every field is
     * therefore set to a found view.
     */
    private BottomDialogAudioShareLinkBinding(@NonNull LinearLayout rootView,
            @NonNull IconTextCompoundView itcExpired, @NonNull IconTextCompoundView itcLink,
            @NonNull IconTextCompoundView itcMore, @NonNull IconTextCompoundView itcPyq,
            @NonNull IconTextCompoundView itcWx, @NonNull ImageView ivBack,
            @NonNull ImageView ivClose, @NonNull FrameLayout layoutExpired,
            @NonNull FrameLayout layoutWithAudio, @NonNull FrameLayout layoutWithDownload,
            @NonNull View line1, @NonNull View line2, @NonNull SwitchButton switchAudio,
            @NonNull SwitchButton switchDownload, @NonNull TextView tvWithDownload) {
        this.rootView = rootView;
        this.itcExpired = itcExpired;
        this.itcLink = itcLink;
        this.itcMore = itcMore;
        this.itcPyq = itcPyq;
        this.itcWx = itcWx;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.layoutExpired = layoutExpired;
        this.layoutWithAudio = layoutWithAudio;
        this.layoutWithDownload = layoutWithDownload;
        this.line1 = line1;
        this.line2 = line2;
        this.switchAudio = switchAudio;
        this.switchDownload = switchDownload;
        this.tvWithDownload = tvWithDownload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a null parent and no attaching, which leaves the root with no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioShareLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the layout root, not the parent, and bind
        // can cast it; the parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_share_link, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioShareLinkBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from itc_expired through tv_with_download, each one setting id first, so a
        // break leaves id on the earliest missing view and the remaining ones are never searched.
        missingId: {
            id = R.id.itc_expired;
            IconTextCompoundView itcExpired = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcExpired == null) {
                break missingId;
            }

            id = R.id.itc_link;
            IconTextCompoundView itcLink = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcLink == null) {
                break missingId;
            }

            id = R.id.itc_more;
            IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcMore == null) {
                break missingId;
            }

            id = R.id.itc_pyq;
            IconTextCompoundView itcPyq = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcPyq == null) {
                break missingId;
            }

            id = R.id.itc_wx;
            IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcWx == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_expired;
            FrameLayout layoutExpired = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutExpired == null) {
                break missingId;
            }

            id = R.id.layout_with_audio;
            FrameLayout layoutWithAudio = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutWithAudio == null) {
                break missingId;
            }

            id = R.id.layout_with_download;
            FrameLayout layoutWithDownload = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutWithDownload == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            // Both switch lookups cast to SwitchButton, so a view of another type under these ids
            // throws ClassCastException here rather than being reported as missing.
            id = R.id.switch_audio;
            SwitchButton switchAudio = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchAudio == null) {
                break missingId;
            }

            id = R.id.switch_download;
            SwitchButton switchDownload = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchDownload == null) {
                break missingId;
            }

            id = R.id.tv_with_download;
            TextView tvWithDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWithDownload == null) {
                break missingId;
            }

            return new BottomDialogAudioShareLinkBinding((LinearLayout) rootView, itcExpired,
                    itcLink, itcMore, itcPyq, itcWx, ivBack, ivClose, layoutExpired,
                    layoutWithAudio, layoutWithDownload, line1, line2, switchAudio, switchDownload,
                    tvWithDownload);
        }
        // Example: with the first thirteen views found and switch_download missing, control breaks
        // with id equal to R.id.switch_download. tv_with_download is not looked up, and the
        // exception names switch_download's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
