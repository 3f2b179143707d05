/*
 * Binds the activity_toolbar layout: a LinearLayout root, exposed both as rootView and as
 * containerView, plus one required TCToolbar. bind needs no labeled block because only the toolbar
 * is looked up. A missing toolbar throws a NullPointerException carrying its resource name.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;


public final class ActivityToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; no separate child lookup backs this field.
   */
  public final LinearLayout containerView;

  public final TCToolbar toolbar;

  private ActivityToolbarBinding(LinearLayout rootView, LinearLayout containerView,
      TCToolbar toolbar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityToolbarBinding bind(View rootView) {
    // The cast happens before the toolbar lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even if the toolbar is present.
    LinearLayout containerView = (LinearLayout) rootView;

    int id = R.id.toolbar;
    TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      // With a single lookup, the error is raised in place instead of through a labeled break.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityToolbarBinding((LinearLayout) rootView, containerView, toolbar);
  }
}
