/*
 * Wraps the FrameLayout root of the file-handler layout without binding any children, so the
 * binding exposes only getRoot.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class ActivityFileHandlerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityFileHandlerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, giving a detached root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added with addView only on request, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_file_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileHandlerBinding bind(@NonNull View rootView) {
    // Because there are no child lookups, this null check is the only guard on the argument. It
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityFileHandlerBinding((FrameLayout) rootView);
  }
}
