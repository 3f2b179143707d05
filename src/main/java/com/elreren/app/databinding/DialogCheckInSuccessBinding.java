/*
 * Binds the dialog_check_in_success layout: a FrameLayout root with a close icon, a title, a
 * confirm button, a top icon inside its container, two linear layouts and an AspectRatioImageView
 * ribbon. A caller gets an instance either from inflate, which creates the views, or from bind on
 * an existing tree. In both cases bind resolves all eight children before returning. The public
 * fields are final and are set once in the private constructor, so a returned instance always
 * refers to the same views.
 */
package com.elreren.app.databinding;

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
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class DialogCheckInSuccessBinding implements ViewBinding {
  /**
   * Read through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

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

  /**
   * Looked up with a cast to the app's AspectRatioImageView, so the layout must place that class
   * under iv_ribbon.
   */
  @NonNull
  public final AspectRatioImageView ivRibbon;

  private DialogCheckInSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView dialogCloseIcon,
      @NonNull TextView dialogConfirmButton, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopIcon, @NonNull FrameLayout dialogTopIconContainer,
      @NonNull LinearLayout excludeIconLayout, @NonNull AspectRatioImageView ivRibbon) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
    this.ivRibbon = ivRibbon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to add the root to a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The explicit addView that follows only runs
    // for a true flag, and it dereferences parent, so a null parent must come with false.
    View root = inflater.inflate(R.layout.dialog_check_in_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInSuccessBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Eight lookups run in the order listed, from buttons_layout to iv_ribbon. The exception
    // therefore always names the earliest missing id in that sequence.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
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

      id = R.id.dialog_top_icon_container;
      // The cast is unchecked until runtime: a view of another class under
      // dialog_top_icon_container throws ClassCastException instead of the missing-view exception.
      FrameLayout dialogTopIconContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTopIconContainer == null) {
        break missingId;
      }

      id = R.id.exclude_icon_layout;
      LinearLayout excludeIconLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (excludeIconLayout == null) {
        break missingId;
      }

      id = R.id.iv_ribbon;
      AspectRatioImageView ivRibbon =
          (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRibbon == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, which is what lets the fields carry @NonNull.
      return new DialogCheckInSuccessBinding((FrameLayout) rootView, buttonsLayout, dialogCloseIcon,
          dialogConfirmButton, dialogTitle, dialogTopIcon, dialogTopIconContainer,
          excludeIconLayout, ivRibbon);
    }
    // For example, if only dialog_title were absent, the message would read Missing required view
    // with ID: com.elreren.app:id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
