/*
 * Maps the list_item_vip_manager_waiteffect layout onto eight TextView fields plus its
 * LinearLayout root. The flow is inflate, then bind, then the private constructor. inflate creates
 * the views and may add the root to a parent. bind looks each child up by id and either builds the
 * binding or throws naming the first id it could not find. Because all fields are final and filled
 * only by bind, any instance a caller holds has every view present.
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



public final class ListItemVipManagerWaiteffectBinding implements ViewBinding {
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
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderTimeBuy;

  @NonNull
  public final TextView tvOrderTimeExpired;

  @NonNull
  public final TextView tvOrderTimeValid;

  private ListItemVipManagerWaiteffectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFree3days, @NonNull TextView tvNote, @NonNull TextView tvOrderName,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderState,
      @NonNull TextView tvOrderTimeBuy, @NonNull TextView tvOrderTimeExpired,
      @NonNull TextView tvOrderTimeValid) {
    this.rootView = rootView;
    this.tvFree3days = tvFree3days;
    this.tvNote = tvNote;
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
  public static ListItemVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipManagerWaiteffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachToRoot is false so that the
    // returned root is the inflated view, and attaching happens afterwards if requested.
    View root = inflater.inflate(R.layout.list_item_vip_manager_waiteffect, parent, false);
    // parent.addView runs without a null check, so attachToParent true requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipManagerWaiteffectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before its lookup, which is what lets the code after this block report
    // the right view; e.g. with only tv_order_time_buy missing, five lookups succeed, the sixth
    // breaks, and id is R.id.tv_order_time_buy.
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

      // Only reached after all eight lookups returned non-null; the root must be a LinearLayout
      // for the cast to pass.
      return new ListItemVipManagerWaiteffectBinding((LinearLayout) rootView, tvFree3days, tvNote,
          tvOrderName, tvOrderPrice, tvOrderState, tvOrderTimeBuy, tvOrderTimeExpired,
          tvOrderTimeValid);
    }
    // Reached only through a break; getResourceName turns the numeric id held in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
