/*
 * Binds the pop_vip_limit_asr layout, exposing only its FrameLayout root. bind does no child
 * lookups, so it just checks the root for null and casts it. Callers create the view through
 * inflate or bind a root they already have.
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


/** @noinspection ALL*/
public final class PopVipLimitAsrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopVipLimitAsrBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVipLimitAsrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVipLimitAsrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pop_vip_limit_asr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVipLimitAsrBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is rejected here before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a FrameLayout.
    return new PopVipLimitAsrBinding((FrameLayout) rootView);
  }
}
