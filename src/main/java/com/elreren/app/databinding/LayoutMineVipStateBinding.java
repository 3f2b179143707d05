/*
 * Inflates or wraps the layout_mine_vip_state layout and exposes its compound manager entry,
 * diamond image and two subscription text views through final fields. Both inflate overloads end
 * in bind. bind fetches each child by id and builds the binding only after all four are present.
 * Otherwise it throws a NullPointerException carrying the missing view's resource name. getRoot
 * returns the AspectRatioConstraintLayout root.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class LayoutMineVipStateBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final IconTextCompoundView itcVipManager;

  @NonNull
  public final AspectRatioImageView ivDiamond;

  @NonNull
  public final TextView tvSubscribeEndTime;

  @NonNull
  public final TextView tvSubscribeName;

  private LayoutMineVipStateBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull IconTextCompoundView itcVipManager, @NonNull AspectRatioImageView ivDiamond,
      @NonNull TextView tvSubscribeEndTime, @NonNull TextView tvSubscribeName) {
    this.rootView = rootView;
    this.itcVipManager = itcVipManager;
    this.ivDiamond = ivDiamond;
    this.tvSubscribeEndTime = tvSubscribeEndTime;
    this.tvSubscribeName = tvSubscribeName;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineVipStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root rather than the parent.
    // When attachToParent is true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_mine_vip_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineVipStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a failed lookup, control breaks here and falls through to the throw, with id naming the
    // view that was null. A root lacking tv_subscribe_name but having the other three reaches the
    // throw with id equal to R.id.tv_subscribe_name.
    missingId: {
      id = R.id.itc_vip_manager;
      IconTextCompoundView itcVipManager = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_vip_manager);
      if (itcVipManager == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AspectRatioImageView ivDiamond = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.iv_diamond);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_end_time;
      TextView tvSubscribeEndTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subscribe_end_time);
      if (tvSubscribeEndTime == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_name;
      TextView tvSubscribeName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_subscribe_name);
      if (tvSubscribeName == null) {
        break missingId;
      }

      return new LayoutMineVipStateBinding((AspectRatioConstraintLayout) rootView, itcVipManager,
          ivDiamond, tvSubscribeEndTime, tvSubscribeName);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
