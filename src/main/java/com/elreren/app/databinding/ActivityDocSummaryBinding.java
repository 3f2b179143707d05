/*
 * View binding for the activity_doc_summary layout. It exposes the ConstraintLayout root and eight
 * required children: four IconTextCompoundView buttons, a loading container, a progress bar, a
 * remaining-time text and a web view. inflate() always inflates detached and then calls bind(), so
 * both entry points share the same checks. bind() resolves the children one after another and
 * stops at the first one that is absent, throwing a NullPointerException that names it.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elreren.app.view.IconTextCompoundView;

import com.elreren.app.R;

public final class ActivityDocSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final IconTextCompoundView changeButton;
  public final IconTextCompoundView copyButton;
  public final LinearLayout loadingView;
  public final ProgressBar progressBar;
  public final IconTextCompoundView redoButton;
  public final IconTextCompoundView shareButton;
  public final TextView tvRemainTime;
  public final WebView webView;

  private ActivityDocSummaryBinding(ConstraintLayout rootView, IconTextCompoundView changeButton, IconTextCompoundView copyButton, LinearLayout loadingView, ProgressBar progressBar, IconTextCompoundView redoButton, IconTextCompoundView shareButton, TextView tvRemainTime, WebView webView) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.copyButton = copyButton;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.redoButton = redoButton;
    this.shareButton = shareButton;
    this.tvRemainTime = tvRemainTime;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDocSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDocSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params. The optional
    // addView then attaches it, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_doc_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDocSummaryBinding bind(View rootView) {
    // Lookups run in declaration order. If copy_button is absent, for example, id still holds
    // R.id.copy_button when control falls through to the throw. The message then names
    // copy_button, and the five later views are never searched.
    int id = R.id.change_button;
    IconTextCompoundView changeButton = ViewBindings.findChildViewById(rootView, id);
    if (changeButton != null) {
      id = R.id.copy_button;
      IconTextCompoundView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton != null) {
        id = R.id.loadingView;
        LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
          id = R.id.progressBar;
          ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
          if (progressBar != null) {
            id = R.id.redo_button;
            IconTextCompoundView redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton != null) {
              id = R.id.share_button;
              IconTextCompoundView shareButton = ViewBindings.findChildViewById(rootView, id);
              if (shareButton != null) {
                id = R.id.tv_remain_time;
                TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
                if (tvRemainTime != null) {
                  id = R.id.webView;
                  WebView webView = ViewBindings.findChildViewById(rootView, id);
                  if (webView != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new ActivityDocSummaryBinding((ConstraintLayout) rootView, changeButton, copyButton, loadingView, progressBar, redoButton, shareButton, tvRemainTime, webView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
