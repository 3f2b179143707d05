/*
 * Binds the activity_widget_xiaomi layout, a LinearLayout holding four AspectRatioImageView views:
 * iv1, iv2, iv3 and ivExample. The inflate overloads inflate the layout and call bind, which looks
 * up the children in a fixed order. It returns a binding whose fields are all non-null, or throws
 * a NullPointerException naming the first child it could not find.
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



public final class ActivityWidgetXiaomiBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AspectRatioImageView iv1;

  public final AspectRatioImageView iv2;

  public final AspectRatioImageView iv3;

  public final AspectRatioImageView ivExample;

  private ActivityWidgetXiaomiBinding(final LinearLayout rootView,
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

  public static ActivityWidgetXiaomiBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetXiaomiBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The third argument stays false so inflate returns the new root rather than the parent;
    // attachToParent is honoured by addView below, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.activity_widget_xiaomi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWidgetXiaomiBinding bind(final View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the shared throw; id is left at
    // the ID that failed, e.g. R.id.iv2 when iv1 was found but iv2 was not.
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

      // The root must be a LinearLayout; any other root type reaches this cast after all lookups
      // succeed and fails with a ClassCastException.
      return new ActivityWidgetXiaomiBinding((LinearLayout) rootView, iv1, iv2, iv3, ivExample);
    }
    // The resource name is in package:type/entry form, giving a message such as one ending in
    // id/iv_example.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
