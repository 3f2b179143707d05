/*
 * Binds the dialog_hotword_input layout: a LinearLayout root with a title, an editable text field,
 * cancel and confirm TextViews, a check ImageView and a nested LinearLayout. The static inflate
 * overloads create the tree and defer to bind. bind resolves the six children in declaration order
 * and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final, so the references never
 * change after construction.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class DialogHotwordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final AppCompatEditText dialogInput;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final LinearLayout tempLayout;

  private DialogHotwordInputBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView dialogCancelButton, @NonNull final TextView dialogConfirmButton,
      @NonNull final AppCompatEditText dialogInput, @NonNull final TextView dialogTitle,
      @NonNull final ImageView iconCheck, @NonNull final LinearLayout tempLayout) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInput = dialogInput;
    this.dialogTitle = dialogTitle;
    this.iconCheck = iconCheck;
    this.tempLayout = tempLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotwordInputBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotwordInputBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, though the parent is still used
    // for layout parameters. The explicit addView below attaches only when requested and then
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_hotword_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotwordInputBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched for,
    // which is how the message after the block knows what is missing.
    missingId: {
      id = R.id.dialog_cancel_button;
      final TextView dialogCancelButton = ViewBindings.findChildViewById(rootView, R.id.dialog_cancel_button);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      final TextView dialogConfirmButton = ViewBindings.findChildViewById(rootView, R.id.dialog_confirm_button);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_input;
      final AppCompatEditText dialogInput = ViewBindings.findChildViewById(rootView, R.id.dialog_input);
      if (dialogInput == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      final TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.icon_check;
      final ImageView iconCheck = ViewBindings.findChildViewById(rootView, R.id.icon_check);
      if (iconCheck == null) {
        break missingId;
      }

      // Because lookups stop at the first null, a layout missing both icon_check and temp_layout
      // reports only icon_check.
      id = R.id.temp_layout;
      final LinearLayout tempLayout = ViewBindings.findChildViewById(rootView, R.id.temp_layout);
      if (tempLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogHotwordInputBinding((LinearLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogInput, dialogTitle, iconCheck, tempLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
