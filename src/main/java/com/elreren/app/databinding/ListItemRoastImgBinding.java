/*
 * Gives typed access to the list_item_roast_img layout: a FrameLayout root with a delete icon and
 * a rounded image. inflate produces the tree and passes it to bind. bind checks icon_delete and
 * then iv by id and returns a holder only when both exist. A missing child ends in a
 * NullPointerException that names its resource.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.makeramen.roundedimageview.RoundedImageView;


public final class ListItemRoastImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final RoundedImageView iv;

  private ListItemRoastImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconDelete,
      @NonNull RoundedImageView iv) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoastImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoastImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // and returns the root itself.
    View root = inflater.inflate(R.layout.list_item_roast_img, parent, false);
    // parent is dereferenced only in this branch, so a null parent works only while the flag is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoastImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      // iv is looked up only after icon_delete succeeds, so when both are missing the error names
      // icon_delete.
      id = R.id.iv;
      RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // The unchecked FrameLayout cast requires the layout's top element to be a FrameLayout.
      return new ListItemRoastImgBinding((FrameLayout) rootView, iconDelete, iv);
    }
    // id holds the id of the lookup that just failed; getResourceName expands it into the full
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
