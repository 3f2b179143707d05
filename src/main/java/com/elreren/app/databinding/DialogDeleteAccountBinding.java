/*
 * Binds the dialog_delete_account layout. Its FrameLayout root holds title and message text, an
 * AppCompatEditText input, a delete icon, a close icon, a top icon and its container, cancel and
 * confirm buttons, a button row and an exclusion layout. A caller inflates through one of the two
 * inflate overloads, or calls bind on a tree it already has. bind looks up the eleven children in
 * a fixed order and returns an instance only if none is missing. Because the fields are final and
 * set once, an instance keeps pointing at the same views for its whole life.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class DialogDeleteAccountBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final ImageView dialogCloseIcon;

  @NonNull
  public final TextView dialogConfirmButton;

  /**
   * Cast to AppCompatEditText from androidx, so the layout must declare that class or a subclass
   * under dialog_input; a plain EditText there fails at the cast.
   */
  @NonNull
  public final AppCompatEditText dialogInput;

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

  /**
   * The last view to be checked: a missing icon_delete is reported only after the ten lookups
   * before it have passed.
   */
  @NonNull
  public final ImageView iconDelete;

  private DialogDeleteAccountBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView dialogCancelButton,
      @NonNull ImageView dialogCloseIcon, @NonNull TextView dialogConfirmButton,
      @NonNull AppCompatEditText dialogInput, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull ImageView dialogTopIcon,
      @NonNull FrameLayout dialogTopIconContainer, @NonNull LinearLayout excludeIconLayout,
      @NonNull ImageView iconDelete) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogCloseIcon = dialogCloseIcon;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogInput = dialogInput;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.dialogTopIconContainer = dialogTopIconContainer;
    this.excludeIconLayout = excludeIconLayout;
    this.iconDelete = iconDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root's layout_ attributes
    // stay uninterpreted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attaching out of the inflater. The addView below does it, and a
    // true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The ids run alphabetically, from buttons_layout to icon_delete. When several views are
    // absent, only the earliest in this sequence appears in the exception.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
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

      id = R.id.dialog_input;
      AppCompatEditText dialogInput =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogInput == null) {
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

      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      // Every lookup succeeded, so each argument is non-null. The root must be a FrameLayout or
      // this cast throws.
      return new DialogDeleteAccountBinding((FrameLayout) rootView, buttonsLayout,
          dialogCancelButton, dialogCloseIcon, dialogConfirmButton, dialogInput, dialogMessage,
          dialogTitle, dialogTopIcon, dialogTopIconContainer, excludeIconLayout, iconDelete);
    }
    // Resolves the name of the last id tried, which is the missing one. An absent dialog_input,
    // for example, yields com.elreren.app:id/dialog_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
