/*
 * Binds the pop_detail_zx layout, whose LinearLayout root is the only view referenced. inflate
 * creates it and may add it to a parent, and bind checks it and wraps it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;


public final class PopDetailZxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopDetailZxBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDetailZxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDetailZxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_detail_zx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDetailZxBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding with a null root from being
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up; a root that is not a LinearLayout fails this cast.
    return new PopDetailZxBinding((LinearLayout) rootView);
  }
}
