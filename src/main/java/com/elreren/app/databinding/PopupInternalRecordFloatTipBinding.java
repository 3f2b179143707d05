/*
 * Wraps the popup_internal_record_float_tip layout, whose root is an AspectRatioLinearLayout with
 * no children exposed as fields. inflate builds the tree and hands it to bind, which only checks
 * the root for null and casts it, so no child lookups can fail.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioLinearLayout;

public final class PopupInternalRecordFloatTipBinding implements ViewBinding {
  @NonNull
  private final AspectRatioLinearLayout rootView;

  private PopupInternalRecordFloatTipBinding(@NonNull AspectRatioLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInternalRecordFloatTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInternalRecordFloatTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. addView below attaches only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_internal_record_float_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInternalRecordFloatTipBinding bind(@NonNull View rootView) {
    // The check is explicit despite @NonNull, since the annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupInternalRecordFloatTipBinding((AspectRatioLinearLayout) rootView);
  }
}
