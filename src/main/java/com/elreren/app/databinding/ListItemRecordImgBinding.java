/*
 * Binds the list_item_record_img layout, a FrameLayout root holding a single RoundedImageView.
 * Inflation and binding form one path: inflate creates the tree, then bind resolves the image by
 * id and wraps it. When that image cannot be found, bind throws a NullPointerException carrying
 * its resource name.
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

import com.elreren.app.R;
import com.makeramen.roundedimageview.RoundedImageView;


public final class ListItemRecordImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView iv;

  private ListItemRecordImgBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecordImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecordImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Because attachToRoot is false, the returned view
    // is the item root.
    View root = inflater.inflate(R.layout.list_item_record_img, parent, false);
    // Attaching is a separate step, and it needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecordImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv;
      RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is unchecked, so any other root type throws a
      // ClassCastException.
      return new ListItemRecordImgBinding((FrameLayout) rootView, iv);
    }
    // Only one lookup exists, so a failure here always reports the iv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
