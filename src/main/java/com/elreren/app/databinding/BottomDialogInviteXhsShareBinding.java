/*
 * Binds the bottom_dialog_invite_xhs_share layout to typed fields: a save entry, a close icon, an
 * AspectRatioConstraintLayout and the TextView tvCode. The inflate overloads pass the new root to
 * bind, which finds each child by ID or throws a NullPointerException that names the missing one.
 * The root has to be a LinearLayout.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;



public final class BottomDialogInviteXhsShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView itcSave;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AspectRatioConstraintLayout snapshotLayout;

  @NonNull
  public final TextView tvCode;

  private BottomDialogInviteXhsShareBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextCompoundView itcSave, @NonNull ImageView ivClose,
      @NonNull AspectRatioConstraintLayout snapshotLayout, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.itcSave = itcSave;
    this.ivClose = ivClose;
    this.snapshotLayout = snapshotLayout;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogInviteXhsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogInviteXhsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, and attaching is done by addView below. A true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.bottom_dialog_invite_xhs_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogInviteXhsShareBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order below, and the first null one ends the block with id still
    // naming it.
    missingId: {
      id = R.id.itc_save;
      IconTextCompoundView itcSave = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSave == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.snapshot_layout;
      AspectRatioConstraintLayout snapshotLayout = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (snapshotLayout == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // When this line runs, all four views have been found. A root that is not a LinearLayout
      // throws a ClassCastException here.
      return new BottomDialogInviteXhsShareBinding((LinearLayout) rootView, itcSave, ivClose,
          snapshotLayout, tvCode);
    }
    // The error reports the resource name of the last ID tried, for example tv_code if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
