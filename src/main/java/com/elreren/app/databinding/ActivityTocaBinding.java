/*
 * Binds the activity_toca layout: a LinearLayout root with a TCToolbar and a WebView, both
 * required. inflate routes through bind, which returns a binding only when both lookups succeed
 * and otherwise throws a NullPointerException naming the missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;


public final class ActivityTocaBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TCToolbar toolbar;

  public final WebView webView;

  private ActivityTocaBinding(LinearLayout rootView, TCToolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityTocaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTocaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_toca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTocaBinding bind(View rootView) {
    int id;
    // toolbar is checked first, so if both views are missing the message reports toolbar. id
    // tracks the current lookup for the error path below.
    missingId: {
      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityTocaBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
