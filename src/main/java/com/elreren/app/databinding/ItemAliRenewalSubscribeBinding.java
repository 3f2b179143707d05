/*
 * Gives typed access to the eight required children of the item_ali_renewal_subscribe layout,
 * whose root is a ConstraintLayout. The inflate overloads build the tree, for example under a list
 * container passed as parent, and then call bind. bind resolves each child id in a fixed order and
 * either returns a binding holding all of them or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ItemAliRenewalSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so no cast is applied to it and any view class under the divider id is
   * accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPayChannel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNextPayTime;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvPayChannel;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances are made only by bind after every lookup has returned a view.
   */
  private ItemAliRenewalSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView ivPayChannel, @NonNull TextView tvCancel,
      @NonNull TextView tvNextPayTime, @NonNull TextView tvOpenTime, @NonNull TextView tvPayChannel,
      @NonNull TextView tvProductName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivPayChannel = ivPayChannel;
    this.tvCancel = tvCancel;
    this.tvNextPayTime = tvNextPayTime;
    this.tvOpenTime = tvOpenTime;
    this.tvPayChannel = tvPayChannel;
    this.tvProductName = tvProductName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAliRenewalSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still uses parent to build layout params, while the root is
   * added only when attachToParent is true. Passing true needs a non-null parent, because addView
   * is called on it directly.
   */
  @NonNull
  public static ItemAliRenewalSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ali_renewal_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAliRenewalSubscribeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run divider, iv_pay_channel, tv_cancel, tv_next_pay_time, tv_open_time,
    // tv_pay_channel, tv_product_name, tv_status. Example: if the first four are found and
    // tv_open_time is absent, the break leaves id at R.id.tv_open_time, and that resource name is
    // the one reported. A view found with an unexpected class fails at its cast with a
    // ClassCastException instead.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_pay_channel;
      ImageView ivPayChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_next_pay_time;
      TextView tvNextPayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextPayTime == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_channel;
      TextView tvPayChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast to ConstraintLayout is
      // checked last.
      return new ItemAliRenewalSubscribeBinding((ConstraintLayout) rootView, divider, ivPayChannel,
          tvCancel, tvNextPayTime, tvOpenTime, tvPayChannel, tvProductName, tvStatus);
    }
    // Converts the failing numeric id to its resource name, so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
