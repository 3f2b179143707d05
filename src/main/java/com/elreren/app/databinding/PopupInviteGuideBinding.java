/*
 * Wraps the popup_invite_guide layout, a LinearLayout holding a cancel TextView and an invite
 * LinearLayout. Both inflate overloads funnel into bind, which resolves btn_cancel, then
 * view_invite, and throws naming the first absent one. Both fields are therefore always set on a
 * returned binding.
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
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class PopupInviteGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout viewInvite;

  private PopupInviteGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout viewInvite) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.viewInvite = viewInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInviteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInviteGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params without adding
    // it. The explicit addView handles attachment and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.popup_invite_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInviteGuideBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.view_invite;
      // The view_invite child is cast to LinearLayout; a different type in the layout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout viewInvite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewInvite == null) {
        break missingId;
      }

      return new PopupInviteGuideBinding((LinearLayout) rootView, btnCancel, viewInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
