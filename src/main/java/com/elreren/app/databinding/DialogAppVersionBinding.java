/*
 * Binds the dialog_app_version layout, whose root is a FrameLayout, to eight typed fields. These
 * are cancel and confirm TextViews, a close icon, a title, a top icon and its FrameLayout
 * container, a LinearLayout named excludeIconLayout and a content TextView. Both inflate overloads
 * pass the inflated root to bind. bind resolves every ID in turn and builds the binding only when
 * all eight are found. Otherwise it throws a NullPointerException naming the first ID that was
 * absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class DialogAppVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTopIcon;

  @NonNull
  public final FrameLayout dialogTopIconContainer;

  @NonNull
  public final LinearLayout excludeIconLayout;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so every binding comes from bind with all eight views already checked for null.
   */
  private DialogAppVersionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull ImageView dialogCloseIcon,
      @NonNull TextView dialogConfirmButton, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopIcon, @NonNull FrameLayout dialogTopIconContainer,
      @NonNull LinearLayout excludeIconLayout, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no parent and no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, because false is passed. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. Breaking out of the labeled block keeps the ID that
    // failed, and only the first missing view in this order is reported.
    missingId: {
      id = R.id.dialog_cancel_button;
      TextView dialogCancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_close_icon;
      ImageView dialogCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIcon == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_icon;
      ImageView dialogTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTopIcon == null) {
        break missingId;
      }

      // The container is looked up separately from dialog_top_icon, so the two views must have
      // distinct IDs in the layout.
      id = R.id.dialog_top_icon_container;
      FrameLayout dialogTopIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTopIconContainer == null) {
        break missingId;
      }

      id = R.id.exclude_icon_layout;
      LinearLayout excludeIconLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (excludeIconLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All eight lookups have succeeded here. A root that is not a FrameLayout causes a
      // ClassCastException at this cast.
      return new DialogAppVersionBinding((FrameLayout) rootView, dialogCancelButton, dialogCloseIcon,
          dialogConfirmButton, dialogTitle, dialogTopIcon, dialogTopIconContainer, excludeIconLayout,
          tvContent);
    }
    // The failing ID is turned into its resource name. For example, a missing tv_content is
    // reported by that name instead of by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
