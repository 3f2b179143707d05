/*
 * Wraps the flyverify_loading_view layout, whose FrameLayout root is the only view it exposes.
 * inflate builds the tree and attaches it if asked, and bind checks the root for null and casts
 * it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;


public final class FlyverifyLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FlyverifyLoadingViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyverifyLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyverifyLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.flyverify_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyverifyLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here by name.
    // A root of another type throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FlyverifyLoadingViewBinding((FrameLayout) rootView);
  }
}
