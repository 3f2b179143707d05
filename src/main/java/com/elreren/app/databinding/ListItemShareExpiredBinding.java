/*
 * Binds the list_item_share_expired layout: a FrameLayout root with a check-mark image and a name
 * text, each exposed as a final field. Callers can inflate a new item, optionally attached to a
 * parent, or bind an existing view. Either way, bind verifies both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemShareExpiredBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icChecked;

  @NonNull
  public final TextView tvName;

  private ListItemShareExpiredBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView icChecked, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icChecked = icChecked;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShareExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShareExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the item root itself while still using
    // the parent for layout params.
    View root = inflater.inflate(R.layout.list_item_share_expired, parent, false);
    // Adding to the parent is done explicitly, and it requires a non-null parent when the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShareExpiredBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ic_checked;
      ImageView icChecked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icChecked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both children exist at this point. The root cast needs a FrameLayout at the top of the
      // layout or it throws a ClassCastException.
      return new ListItemShareExpiredBinding((FrameLayout) rootView, icChecked, tvName);
    }
    // If ic_checked is present but tv_name is absent, id equals R.id.tv_name at the break and the
    // message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
