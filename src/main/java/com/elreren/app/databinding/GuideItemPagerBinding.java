/*
 * Holds typed references to the five required children of the guide_item_pager layout, whose root
 * is a ConstraintLayout. Either inflate overload builds the tree and calls bind. bind resolves bg,
 * btn_next, icon_next, iv_desc and tv_next in that order and throws a NullPointerException naming
 * the first id it could not find.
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
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


public final class GuideItemPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Typed as the app's AspectRatioFrameLayout, so the view under btn_next must be that class or
   * the cast in bind fails.
   */
  @NonNull
  public final AspectRatioFrameLayout btnNext;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final ImageView ivDesc;

  @NonNull
  public final TextView tvNext;

  /**
   * Private, so only bind, after all five lookups succeed, can create an instance.
   */
  private GuideItemPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull AspectRatioFrameLayout btnNext, @NonNull ImageView iconNext,
      @NonNull ImageView ivDesc, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnNext = btnNext;
    this.iconNext = iconNext;
    this.ivDesc = ivDesc;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; the root is added to parent afterwards only when
   * attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static GuideItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideItemPagerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the failing id. Example: a
    // missing iv_desc leaves id at R.id.iv_desc even though three views were already found.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AspectRatioFrameLayout btnNext = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.iv_desc;
      ImageView ivDesc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDesc == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens only after every child was found.
      return new GuideItemPagerBinding((ConstraintLayout) rootView, bg, btnNext, iconNext, ivDesc,
          tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
