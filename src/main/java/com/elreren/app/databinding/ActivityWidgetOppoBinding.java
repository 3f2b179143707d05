/*
 * Binds the activity_widget_oppo layout, a LinearLayout root over four AspectRatioImageView
 * children: iv1, iv2, iv3 and ivExample. Both inflate overloads produce the tree and pass it to
 * bind. bind resolves the four children in that fixed order and either returns a binding with
 * every field non-null or throws. Fields are final, so one binding always points at the views of a
 * single inflation.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;



public final class ActivityWidgetOppoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AspectRatioImageView iv1;

  public final AspectRatioImageView iv2;

  public final AspectRatioImageView iv3;

  public final AspectRatioImageView ivExample;

  private ActivityWidgetOppoBinding(final LinearLayout rootView,
      final AspectRatioImageView iv1, final AspectRatioImageView iv2,
      final AspectRatioImageView iv3, final AspectRatioImageView ivExample) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.ivExample = ivExample;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static ActivityWidgetOppoBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetOppoBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Through the one-argument overload the parent is null, so the root gets no parent layout
    // params; calling with attachToParent true and a null parent makes addView below throw a
    // NullPointerException.
    final View root = inflater.inflate(R.layout.activity_widget_oppo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWidgetOppoBinding bind(final View rootView) {
    int id;
    // Lookups stop at the first missing child: if iv3 is absent, id still holds R.id.iv3 when the
    // block is left, and ivExample is never searched.
    missingId: {
      id = R.id.iv1;
      final AspectRatioImageView iv1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      final AspectRatioImageView iv2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      final AspectRatioImageView iv3 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_example;
      final AspectRatioImageView ivExample = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type would pass all four lookups
      // and then fail here with a ClassCastException.
      return new ActivityWidgetOppoBinding((LinearLayout) rootView, iv1, iv2, iv3, ivExample);
    }
    // getResourceName gives the package:type/entry form, so a missing iv3 yields a message ending
    // in id/iv3.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
