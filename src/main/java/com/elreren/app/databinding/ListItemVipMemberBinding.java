/*
 * Binds the list_item_vip_member layout, whose FrameLayout root holds an AspectRatioFrameLayout,
 * an InfiniteScrollImageView and four TextViews. inflate creates the tree and passes the root to
 * bind. bind finds each child by id and constructs the binding, or throws naming the missing id.
 * The fields are final and assigned once, so callers can use them without null checks.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.ui.vip.InfiniteScrollImageView;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;



public final class ListItemVipMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout container;

  @NonNull
  public final InfiniteScrollImageView maskView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceOriginal;

  private ListItemVipMemberBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioFrameLayout container, @NonNull InfiniteScrollImageView maskView,
      @NonNull TextView tvBadge, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceOriginal) {
    this.rootView = rootView;
    this.container = container;
    this.maskView = maskView;
    this.tvBadge = tvBadge;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvPriceOriginal = tvPriceOriginal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVipMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVipMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new FrameLayout root; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.list_item_vip_member, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVipMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id naming that view, but a view that has the right id and the
    // wrong type is not reported this way: its cast to AspectRatioFrameLayout or
    // InfiniteScrollImageView throws a ClassCastException instead.
    missingId: {
      id = R.id.container;
      AspectRatioFrameLayout container = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.maskView;
      InfiniteScrollImageView maskView = (InfiniteScrollImageView) ViewBindings.findChildViewById(rootView, R.id.maskView);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_badge);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      TextView tvPriceOriginal = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_price_original);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      // All six children were found; the root itself must be a FrameLayout.
      return new ListItemVipMemberBinding((FrameLayout) rootView, container, maskView, tvBadge,
          tvName, tvPrice, tvPriceOriginal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
