/*
 * Collects the views of the general dialog_custom layout under one object. These are a FrameLayout
 * root, title and message text, a close icon, a top icon with its container, cancel and confirm
 * buttons, a button row, an exclusion layout and a FrameLayout slot for custom content. Inflation
 * and binding are separate steps: either inflate method creates the tree, then bind resolves the
 * ten required children in a set order. bind constructs the instance only after every lookup has
 * produced a view.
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


public final class DialogCustomBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * A FrameLayout reached by the custom_content_view id, which callers can fill with their own
   * views through this field.
   */
  @NonNull
  public final FrameLayout customContentView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  /**
   * Holds the body text view; it is required like every other field, so a layout without
   * dialog_message cannot be bound.
   */
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTopIcon;

  @NonNull
  public final FrameLayout dialogTopIconContainer;

  @NonNull
  public final LinearLayout excludeIconLayout;

  private DialogCustomBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonsLayout,
      @NonNull FrameLayout customContentView, @NonNull TextView dialogCancelButton,
      @NonNull ImageView dialogCloseIcon, @NonNull TextView dialogConfirmButton,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopIcon, @NonNull FrameLayout dialogTopIconContainer,
      @NonNull LinearLayout excludeIconLayout) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.customContentView = customContentView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout_ attributes are left without a
    // container to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false in every case, so the inflater never adds the root itself.
    // When attachToParent is true, the addView below does it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ten ids are checked alphabetically, from buttons_layout to exclude_icon_layout. A tree
    // missing both dialog_message and dialog_title reports only dialog_message, because it comes
    // first.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.custom_content_view;
      FrameLayout customContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customContentView == null) {
        break missingId;
      }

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

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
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

      // Only reachable once all ten locals are non-null. The root must itself be a FrameLayout for
      // this cast to pass.
      return new DialogCustomBinding((FrameLayout) rootView, buttonsLayout, customContentView,
          dialogCancelButton, dialogCloseIcon, dialogConfirmButton, dialogMessage, dialogTitle,
          dialogTopIcon, dialogTopIconContainer, excludeIconLayout);
    }
    // Converts the saved int id into a readable resource name such as
    // com.elreren.app:id/custom_content_view for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
