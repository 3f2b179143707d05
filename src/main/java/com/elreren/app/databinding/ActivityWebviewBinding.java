/*
 * Keeps typed references to the progress bar and web view of the activity_webview layout, whose
 * root is a FrameLayout. Both inflate overloads build the view tree and end in bind. bind looks up
 * each child by ID once and stores it in a final field, so callers read fields instead of
 * searching the tree again.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elreren.app.R;



public final class ActivityWebviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  public final WebView webView;

  private ActivityWebviewBinding(final FrameLayout rootView,
      final ProgressBar progressBar, final WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }

  public static ActivityWebviewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebviewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is passed as false even when the caller wants attaching, because an inflate
    // that attaches returns the parent rather than the new root; a non-null parent still supplies
    // layout params, and addView below does the attaching.
    final View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebviewBinding bind(final View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path; id keeps the last ID tried,
    // so a layout lacking webView reports that ID's resource name.
    missingId: {
      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      final WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((FrameLayout) rootView, progressBar, webView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
