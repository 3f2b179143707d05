/*
 * Wraps a layout whose root is itself a LinearLayout, exposing that one view both as the root and
 * as widgetRoot. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument form always inflates detached and adds the view to parent only when asked. bind
 * then casts the root.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class WidgetRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetRoot;

  private WidgetRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetRoot) {
    this.rootView = rootView;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means attachment happens only through the explicit addView below, so the
    // returned binding always wraps the inflated view, not the parent.
    View root = inflater.inflate(R.layout.widget_record_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRecordLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view must be a LinearLayout, or this cast throws ClassCastException; widgetRoot and
    // rootView end up as the same object.
    LinearLayout widgetRoot = (LinearLayout) rootView;

    return new WidgetRecordLayoutBinding((LinearLayout) rootView, widgetRoot);
  }
}
