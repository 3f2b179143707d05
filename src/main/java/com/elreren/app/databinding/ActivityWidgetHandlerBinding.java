/*
 * Wraps the activity_widget_handler layout, whose FrameLayout root has no bound children, so the
 * binding exposes only that root through getRoot; inflate builds the tree and hands it to bind,
 * which checks and casts the root.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elreren.app.R;


public final class ActivityWidgetHandlerBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ActivityWidgetHandlerBinding(final FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }

  public static ActivityWidgetHandlerBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetHandlerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_widget_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWidgetHandlerBinding bind(final View rootView) {
    // With no child lookups nothing else would dereference rootView, so without this check a null
    // would pass the cast and yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWidgetHandlerBinding((FrameLayout) rootView);
  }
}
