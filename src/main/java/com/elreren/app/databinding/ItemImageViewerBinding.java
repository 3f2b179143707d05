/*
 * Binds the item_image_viewer layout, a ConstraintLayout root holding one required view of the
 * app's PhotoView class. inflate builds the tree and calls bind. bind returns a binding with both
 * references or throws a NullPointerException naming the imageView id when that view is missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.photoview.PhotoView;


public final class ItemImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's PhotoView, so the view under the imageView id must be that class or the
   * cast in bind throws a ClassCastException.
   */
  @NonNull
  public final PhotoView imageView;

  private ItemImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while inflating; the root is attached afterwards when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageViewerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the early exit from the labelled block can only mean that imageView is
    // missing, so the message always names that id.
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass.
      return new ItemImageViewerBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
