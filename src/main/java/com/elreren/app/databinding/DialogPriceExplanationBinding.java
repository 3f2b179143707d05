/*
 * Wraps only the LinearLayout root of the dialog_price_explanation layout. No child views are
 * bound, so bind checks for null and casts without any id lookups.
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

public final class DialogPriceExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogPriceExplanationBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPriceExplanationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPriceExplanationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.dialog_price_explanation, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPriceExplanationBinding bind(@NonNull final View rootView) {
    // An explicit check is needed, because casting null would succeed and leave the non-null root
    // field holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-LinearLayout root makes this cast throw ClassCastException.
    return new DialogPriceExplanationBinding((LinearLayout) rootView);
  }
}
