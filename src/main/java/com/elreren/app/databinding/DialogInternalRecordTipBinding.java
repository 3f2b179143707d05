/*
 * Binds the dialog_internal_record_tip layout, holding a LinearLayout root plus six children: a
 * nested check LinearLayout, close and check ImageViews, a confirm TextView, a message TextView
 * and an AspectRatioImageView. inflate builds the tree under an optional parent and hands it to
 * bind. bind resolves the children in field order and returns a binding only when all six are
 * found; otherwise it throws a NullPointerException with the first missing id's name.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class DialogInternalRecordTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final ImageView iconCheck;

  /**
   * The view found under R.id.iv_top must be an AspectRatioImageView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView ivTop;

  private DialogInternalRecordTipBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout checkLayout, @NonNull final ImageView dialogCloseIcon,
      @NonNull final TextView dialogConfirmButton, @NonNull final TextView dialogMessage,
      @NonNull final ImageView iconCheck, @NonNull final AspectRatioImageView ivTop) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogMessage = dialogMessage;
    this.iconCheck = iconCheck;
    this.ivTop = ivTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternalRecordTipBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternalRecordTipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true the view is added below, so
    // a null parent in that case throws.
    final View root = inflater.inflate(R.layout.dialog_internal_record_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternalRecordTipBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break bypasses the return and reaches the throw, with id holding
    // whichever lookup produced null.
    missingId: {
      id = R.id.check_layout;
      final LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, R.id.check_layout);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.dialog_close_icon;
      final ImageView dialogCloseIcon = ViewBindings.findChildViewById(rootView, R.id.dialog_close_icon);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      final TextView dialogConfirmButton = ViewBindings.findChildViewById(rootView, R.id.dialog_confirm_button);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      final TextView dialogMessage = ViewBindings.findChildViewById(rootView, R.id.dialog_message);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.icon_check;
      final ImageView iconCheck = ViewBindings.findChildViewById(rootView, R.id.icon_check);
      if (iconCheck == null) {
        break missingId;
      }

      // If check_layout through icon_check are present but iv_top is not, this is the lookup that
      // breaks, and the error names iv_top.
      id = R.id.iv_top;
      final AspectRatioImageView ivTop = ViewBindings.findChildViewById(rootView, R.id.iv_top);
      if (ivTop == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogInternalRecordTipBinding((LinearLayout) rootView, checkLayout, dialogCloseIcon,
          dialogConfirmButton, dialogMessage, iconCheck, ivTop);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
