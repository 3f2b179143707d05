/*
 * Gives typed access to the views of the list_item_vip_manager_ingeffect layout. Either inflate
 * overload builds the tree from that resource and passes its root to bind. bind collects six
 * TextViews by id in a fixed order and stores them with the root. Once constructed, every field
 * holds a found view and none is reassigned, because bind fails with an exception on the first id
 * it cannot find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class ListItemVipManagerIngeffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFree3days;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderTimeExpired;

  @NonNull
  public final TextView tvOrderTimeValid;

  private ListItemVipManagerIngeffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFree3days, @NonNull TextView tvNote, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderTimeExpired,
      @NonNull TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvFree3days = tvFree3days;
    this.tvNote = tvNote;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTimeExpired = tvOrderTimeExpired;
    this.tvOrderTimeValid = tvOrderTimeValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // without adding it; the flag below decides whether it is added.
    View root = inflater.inflate(R.layout.list_item_vip_manager_ingeffect, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipManagerIngeffectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order and stop at the first null; e.g. if tv_free_3days is missing,
    // the first break leaves id as R.id.tv_free_3days, and no other view is looked up.
    missingId: {
      id = R.id.tv_free_3days;
      TextView tvFree3days = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_free_3days);
      if (tvFree3days == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_note);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_name);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_price);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_time_expired;
      TextView tvOrderTimeExpired = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_time_expired);
      if (tvOrderTimeExpired == null) {
        break missingId;
      }

      id = R.id.tv_order_time_valid;
      TextView tvOrderTimeValid = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_time_valid);
      if (tvOrderTimeValid == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a wrong root type
      // surfaces here as a ClassCastException.
      return new ListItemVipManagerIngeffectBinding((LinearLayout) rootView, tvFree3days, tvNote,
          tvOrderName, tvOrderPrice, tvOrderTimeExpired, tvOrderTimeValid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
