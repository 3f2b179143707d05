/*
 * Wraps the pop_long_image layout so callers reach its root FrameLayout and its
 * SubsamplingScaleImageView through typed final fields instead of id lookups. Both inflate
 * overloads end in bind, which finds the child under the root. Only bind calls the private
 * constructor, so every instance holds a view that was present when it was built. A missing child
 * aborts with a NullPointerException naming the id, and a root that is not a FrameLayout fails the
 * cast with a ClassCastException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elreren.app.R;


public final class PopLongImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView subsamplingScaleImageView;

  private PopLongImageBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView subsamplingScaleImageView) {
    this.rootView = rootView;
    this.subsamplingScaleImageView = subsamplingScaleImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLongImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLongImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here. The
    // view is added at most once, by the addView below. Passing attachToParent true with a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.pop_long_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLongImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.subsamplingScaleImageView;
      SubsamplingScaleImageView subsamplingScaleImageView =
          (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, id);
      if (subsamplingScaleImageView == null) {
        break missingId;
      }

      return new PopLongImageBinding((FrameLayout) rootView, subsamplingScaleImageView);
    }
    // Yields the full package:type/entry form, e.g. com.elreren.app:id/subsamplingScaleImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
