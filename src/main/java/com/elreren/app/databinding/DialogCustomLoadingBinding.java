/*
 * Binds the dialog_custom_loading layout: a FrameLayout root with title, message, close icon,
 * cancel and confirm buttons, a top icon container, an exclusion layout and a FrameLayout for
 * custom content. inflate creates the tree and forwards it to bind. bind resolves each of the
 * eight ids and only then calls the private constructor that fills the final fields. Unlike
 * DialogCustomBinding, this class looks up no buttons_layout and no dialog_top_icon, so those ids
 * need not exist in this layout.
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


public final class DialogCustomLoadingBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from custom_content_view and cast to FrameLayout; if the layout has another view type
   * there, bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout customContentView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout dialogTopIconContainer;

  @NonNull
  public final LinearLayout excludeIconLayout;

  private DialogCustomLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customContentView, @NonNull TextView dialogCancelButton,
      @NonNull ImageView dialogCloseIcon, @NonNull TextView dialogConfirmButton,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull FrameLayout dialogTopIconContainer, @NonNull LinearLayout excludeIconLayout) {
    this.rootView = rootView;
    this.customContentView = customContentView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent only supplies layout parameters. The addView
    // step below does the attaching and dereferences parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups start at custom_content_view and end at exclude_icon_layout. The first absent id in
    // that order is the one reported.
    missingId: {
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

      // Reached with all eight views non-null. The root cast requires a FrameLayout at the top of
      // dialog_custom_loading.
      return new DialogCustomLoadingBinding((FrameLayout) rootView, customContentView,
          dialogCancelButton, dialogCloseIcon, dialogConfirmButton, dialogMessage, dialogTitle,
          dialogTopIconContainer, excludeIconLayout);
    }
    // A missing dialog_message, for instance, is reported as com.elreren.app:id/dialog_message in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
