/*
 * Binds the activity_widget_vivo layout: a LinearLayout root and four AspectRatioImageView
 * children named iv1, iv2, iv3 and ivExample. Either inflate overload creates the view tree and
 * delegates to bind. bind finds each child by ID in declaration order and builds the binding only
 * when all four exist, otherwise it throws naming the first absent one.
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



public final class ActivityWidgetVivoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AspectRatioImageView iv1;

  public final AspectRatioImageView iv2;

  public final AspectRatioImageView iv3;

  public final AspectRatioImageView ivExample;

  private ActivityWidgetVivoBinding(final LinearLayout rootView,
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

  public static ActivityWidgetVivoBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetVivoBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, while a non-null parent
    // still provides layout params; attaching happens by hand on the next lines, and a null parent
    // there throws.
    final View root = inflater.inflate(R.layout.activity_widget_vivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWidgetVivoBinding bind(final View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the child that
    // failed; for example a missing iv_example leaves id at R.id.iv_example after the first three
    // succeed.
    missingId: {
      id = R.id.iv1;
      // Each cast also checks the view's class: a view with this ID that is not an
      // AspectRatioImageView throws a ClassCastException instead of breaking to the error path.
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

      return new ActivityWidgetVivoBinding((LinearLayout) rootView, iv1, iv2, iv3, ivExample);
    }
    // Resolving the name turns the numeric ID into package:type/entry text so the exception
    // message is readable.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
