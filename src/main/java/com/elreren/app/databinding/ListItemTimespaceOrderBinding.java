/*
 * Turns the list_item_timespace_order layout into typed view references. inflate builds the view
 * tree, optionally adds it to a parent, and hands the root to bind. bind finds the six TextView
 * children by id and passes them, with the root, to the private constructor. Callers then reach
 * those views through the public final fields and getRoot. bind throws instead of returning a
 * binding that lacks any of the views.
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



public final class ListItemTimespaceOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTimeBuy;

  @NonNull
  public final TextView tvOrderTimeExpired;

  @NonNull
  public final TextView tvOrderTimeValid;

  private ListItemTimespaceOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderState,
      @NonNull TextView tvOrderTimeBuy, @NonNull TextView tvOrderTimeExpired,
      @NonNull TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderState = tvOrderState;
    this.tvOrderTimeBuy = tvOrderTimeBuy;
    this.tvOrderTimeExpired = tvOrderTimeExpired;
    this.tvOrderTimeValid = tvOrderTimeValid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimespaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimespaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachToRoot stays false and attaching
    // is done below, so the view returned here is always the new root, not the parent.
    View root = inflater.inflate(R.layout.list_item_timespace_order, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimespaceOrderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found; e.g.
    // if tv_order_price is absent, tv_order_name was found first and id equals R.id.tv_order_price
    // when control leaves the block.
    missingId: {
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

      id = R.id.tv_order_state;
      TextView tvOrderState = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_state);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tv_order_time_buy;
      TextView tvOrderTimeBuy = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_order_time_buy);
      if (tvOrderTimeBuy == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ListItemTimespaceOrderBinding((LinearLayout) rootView, tvOrderName, tvOrderPrice,
          tvOrderState, tvOrderTimeBuy, tvOrderTimeExpired, tvOrderTimeValid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
