/*
 * Wraps the root LinearLayout of the layout_mine_computer layout so callers can hold it as a
 * ViewBinding. The layout has no child views bound here, so bind only rejects a null root and
 * casts it.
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

public final class LayoutMineComputerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMineComputerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. Because the root is added by hand afterwards, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mine_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineComputerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutMineComputerBinding((LinearLayout) rootView);
  }
}
