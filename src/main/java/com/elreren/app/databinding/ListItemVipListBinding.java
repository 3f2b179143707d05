/*
 * Wraps the list_item_vip_list layout, whose root is an AspectRatioFrameLayout. It exposes one
 * image view and four text views. Both inflate overloads end in bind, which looks up each child by
 * id in a fixed order and builds the holder only if all five are present. Callers then fill the
 * public fields directly; the binding itself sets no content.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class ListItemVipListBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final AspectRatioImageView ivDiamond;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipRemark;

  @NonNull
  public final TextView tvVipState;

  @NonNull
  public final TextView tvVipTime;

  private ListItemVipListBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull AspectRatioImageView ivDiamond, @NonNull TextView tvVipName,
      @NonNull TextView tvVipRemark, @NonNull TextView tvVipState, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.ivDiamond = ivDiamond;
    this.tvVipName = tvVipName;
    this.tvVipRemark = tvVipRemark;
    this.tvVipState = tvVipState;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root. It is then added to
    // parent only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipListBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order: diamond image, name, remark, state, time. Only
    // the first absent one is reported; for example, if name and time are both missing, the
    // exception names the name view's id.
    missingId: {
      // id is reassigned before every lookup so that, on break, it always refers to the view that
      // just failed.
      id = R.id.iv_diamond;
      AspectRatioImageView ivDiamond = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.iv_diamond);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_name);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tv_vip_remark;
      TextView tvVipRemark = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_remark);
      if (tvVipRemark == null) {
        break missingId;
      }

      id = R.id.tv_vip_state;
      TextView tvVipState = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_state);
      if (tvVipState == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_vip_time);
      if (tvVipTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws if the root is not an
      // AspectRatioFrameLayout.
      return new ListItemVipListBinding((AspectRatioFrameLayout) rootView, ivDiamond, tvVipName,
          tvVipRemark, tvVipState, tvVipTime);
    }
    // Converts the failing id to its full resource name for the message of the
    // NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
