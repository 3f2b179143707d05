/*
 * Wraps the list_item_asr_img layout. Either overload of inflate builds the view tree, and bind
 * then looks up the single image child by id and stores it with the root in an immutable holder.
 * The binding is only created if every required child is found; otherwise bind throws and names
 * the missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.makeramen.roundedimageview.RoundedImageView;


public final class ListItemAsrImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView iv;

  private ListItemAsrImgBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAsrImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAsrImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the new root rather than the parent; attaching is done
    // by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_asr_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAsrImgBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the child that was
    // missing, so the error below can name it.
    missingId: {
      id = R.id.iv;
      RoundedImageView iv = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.iv);
      if (iv == null) {
        break missingId;
      }

      // The cast requires the passed root to be a FrameLayout; any other view type throws
      // ClassCastException.
      return new ListItemAsrImgBinding((FrameLayout) rootView, iv);
    }
    // Turns the numeric id into its resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
