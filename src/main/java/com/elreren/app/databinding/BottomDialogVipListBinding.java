/*
 * Binds the bottom_dialog_vip_list layout, a LinearLayout root holding a close ImageView and a
 * RecyclerView, to typed fields. Both inflate overloads hand the root to bind. bind either returns
 * the binding or throws a NullPointerException that names the missing ID.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;



public final class BottomDialogVipListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  private BottomDialogVipListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here on every call. A true attachToParent relies on addView, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.bottom_dialog_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogVipListBinding bind(@NonNull View rootView) {
    int id;
    // iv_close is checked before recyclerView. If both are absent, the error names iv_close,
    // because id still holds it at the break.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BottomDialogVipListBinding((LinearLayout) rootView, ivClose, recyclerView);
    }
    // The last ID tried is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
