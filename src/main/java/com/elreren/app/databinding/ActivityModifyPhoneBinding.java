/*
 * Binds the activity_modify_phone layout to typed fields. Either inflate overload builds the view
 * tree, optionally adds it to a parent, and passes the root to bind. bind looks up five required
 * descendants by id and calls the private constructor only after all are found. Because of that
 * order, every public field of a returned binding is non-null and belongs to the same tree whose
 * root getRoot returns.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.ui.login.PhoneNumberEditText;
import com.elreren.app.view.TCToolbar;



public final class ActivityModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final PhoneNumberEditText editPhone;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so bind is the only caller, and it passes views only after each lookup has succeeded;
   * that is what makes the non-null annotations hold.
   */
  private ActivityModifyPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSend,
      @NonNull PhoneNumberEditText editPhone, @NonNull ImageView iconCheck,
      @NonNull TCToolbar toolbar, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editPhone = editPhone;
    this.iconCheck = iconCheck;
    this.toolbar = toolbar;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params, and attaching happens
    // through addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      PhoneNumberEditText editPhone = (PhoneNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.icon_check;
      ImageView iconCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityModifyPhoneBinding((ConstraintLayout) rootView, btnSend, editPhone,
          iconCheck, toolbar, tvPrivacy);
    }
    // id still holds the lookup that failed; for example, with edit_phone absent the message ends
    // in its full resource name, ending in id/edit_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
