/*
 * View binding for the activity_doc_preview layout. inflate() creates the view tree and passes it
 * to bind(), which looks up three required children and keeps them as public final fields beside
 * the ConstraintLayout root. If the layout lacks any of these ids, bind() fails at once with a
 * NullPointerException that names the first absent id, rather than failing later at first use.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elreren.app.view.IconTextCompoundView;

import com.elreren.app.R;

public final class ActivityDocPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final IconTextCompoundView itcSummary;
  public final ProgressBar progressBar;
  public final WebView webView;

  private ActivityDocPreviewBinding(ConstraintLayout rootView, IconTextCompoundView itcSummary, ProgressBar progressBar, WebView webView) {
    this.rootView = rootView;
    this.itcSummary = itcSummary;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDocPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDocPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply to the root. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_doc_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDocPreviewBinding bind(View rootView) {
    // id always holds the lookup in progress, so on failure it names the view that was not found.
    // The checks run summary, progress bar, then web view, and stop at the first miss.
    int id = R.id.itc_summary;
    IconTextCompoundView itcSummary = ViewBindings.findChildViewById(rootView, id);
    if (itcSummary != null) {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar != null) {
        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new ActivityDocPreviewBinding((ConstraintLayout) rootView, itcSummary, progressBar, webView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
