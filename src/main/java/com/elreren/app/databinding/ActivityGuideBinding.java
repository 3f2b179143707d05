/*
 * Wraps a layout whose root view is itself a HomeViewPager and gives typed access to it. inflate
 * builds the tree from R.layout.activity_guide and hands it to bind, which checks the root and
 * casts it.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.HomeViewPager;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final HomeViewPager rootView;

  @NonNull
  public final HomeViewPager viewPager;

  private ActivityGuideBinding(@NonNull final HomeViewPager rootView,
      @NonNull final HomeViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public HomeViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false, so the parent only lends layout parameters. The view returned
    // is the layout's own root. Setting attachToParent to true needs a non-null parent, because
    // addView is called on it.
    final View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view here, so viewPager and rootView hold the same object. A root of
    // any other class fails at this cast with ClassCastException.
    final HomeViewPager viewPager = (HomeViewPager) rootView;

    return new ActivityGuideBinding((HomeViewPager) rootView, viewPager);
  }
}
