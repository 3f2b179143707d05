/*
 * Binds the dialog_input layout: a LinearLayout root with a title, an AppCompatEditText for entry,
 * cancel and confirm TextViews, and a TextView for length. inflate creates the tree and calls
 * bind. bind looks up the five children one by one and constructs the binding only if every one is
 * present; the first absent id is named in a NullPointerException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class DialogInputBinding implements ViewBinding {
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
  public final TextView tvLength;

  private DialogInputBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView dialogCancelButton, @NonNull final TextView dialogConfirmButton,
      @NonNull final AppCompatEditText dialogInput, @NonNull final TextView dialogTitle,
      @NonNull final TextView tvLength) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInput = dialogInput;
    this.dialogTitle = dialogTitle;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent passed here only shapes the layout parameters. The view is added to it below when
    // attachToParent is true, which then requires parent to be non-null.
    final View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every step sets id first and then searches the root's descendants, so a break leaves id
    // pointing at the view that was missing.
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

      // tv_length is checked last, so it is reported only when the four earlier views all exist.
      id = R.id.tv_length;
      final TextView tvLength = ViewBindings.findChildViewById(rootView, R.id.tv_length);
      if (tvLength == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogInputBinding((LinearLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogInput, dialogTitle, tvLength);
    }
    // The message carries the resource name, in package:type/entry form, rather than the raw
    // integer id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
