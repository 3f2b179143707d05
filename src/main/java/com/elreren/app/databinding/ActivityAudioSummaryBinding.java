/*
 * Binds the activity_audio_summary layout, whose root is a ConstraintLayout rather than a
 * LinearLayout. bind finds nine child views by id and stops at the first one that is absent,
 * throwing a NullPointerException that names it through the local id. Otherwise it passes the
 * views with the root to the private constructor. inflate creates the tree and calls bind, adding
 * the root to a parent first when asked.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;


public final class ActivityAudioSummaryBinding implements ViewBinding {
    public final LinearLayout bottomView;
    /**
     * The four IconTextCompoundView fields share a type, so their constructor arguments could be
     * swapped without a compile error. The call in bind passes change, copy, redo and share in
     * that order, with loadingView and progressBar between copy and redo.
     */
    public final IconTextCompoundView changeButton;
    public final IconTextCompoundView copyButton;
    public final LinearLayout loadingView;
    public final ProgressBar progressBar;
    public final IconTextCompoundView redoButton;
    /**
     * rootView is the ConstraintLayout passed to bind, and getRoot returns it narrowed to that
     * type.
     */
    private final ConstraintLayout rootView;
    public final IconTextCompoundView shareButton;
    public final TextView tvRemainTime;
    /**
     * webView is a platform WebView; the binding only holds the reference and sets nothing on it.
     */
    public final WebView webView;

    private ActivityAudioSummaryBinding(ConstraintLayout rootView, LinearLayout bottomView, IconTextCompoundView changeButton, IconTextCompoundView copyButton, LinearLayout loadingView, ProgressBar progressBar, IconTextCompoundView redoButton, IconTextCompoundView shareButton, TextView tvRemainTime, WebView webView) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.changeButton = changeButton;
        this.copyButton = copyButton;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.redoButton = redoButton;
        this.shareButton = shareButton;
        this.tvRemainTime = tvRemainTime;
        this.webView = webView;
    }

    /**
     * Lookups run bottom_view, change_button, copy_button, loadingView, progressBar, redo_button,
     * share_button, tv_remain_time, webView. If both copy_button and webView are missing, only
     * copy_button is reported, because the chain stops there. The camel-case ids must match the
     * layout's spelling exactly.
     */
    public static ActivityAudioSummaryBinding bind(View view) {
        int id = R.id.bottom_view;
        LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_view);
        if (bottomView != null) {
            id = R.id.change_button;
            IconTextCompoundView changeButton = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.change_button);
            if (changeButton != null) {
                id = R.id.copy_button;
                IconTextCompoundView copyButton = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.copy_button);
                if (copyButton != null) {
                    id = R.id.loadingView;
                    LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loadingView);
                    if (loadingView != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (progressBar != null) {
                            id = R.id.redo_button;
                            IconTextCompoundView redoButton = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.redo_button);
                            if (redoButton != null) {
                                id = R.id.share_button;
                                IconTextCompoundView shareButton = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.share_button);
                                if (shareButton != null) {
                                    id = R.id.tv_remain_time;
                                    TextView tvRemainTime = (TextView) ViewBindings.findChildViewById(view, R.id.tv_remain_time);
                                    if (tvRemainTime != null) {
                                        id = R.id.webView;
                                        // This is the last lookup; a non-null webView here means
                                        // all nine children were found.
                                        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
                                        if (webView != null) {
                                            // view is cast to ConstraintLayout, so a root of
                                            // another class throws ClassCastException here, after
                                            // the child lookups succeeded.
                                            return new ActivityAudioSummaryBinding((ConstraintLayout) view, bottomView, changeButton, copyButton, loadingView, progressBar, redoButton, shareButton, tvRemainTime, webView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityAudioSummaryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAudioSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, is used only for the root's LayoutParams. Passing false keeps the
        // return value as the layout root that bind needs.
        View root = layoutInflater.inflate(R.layout.activity_audio_summary, viewGroup, false);
        if (attachToParent) {
            // The root is added before bind, so a failed bind leaves it attached to viewGroup.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
