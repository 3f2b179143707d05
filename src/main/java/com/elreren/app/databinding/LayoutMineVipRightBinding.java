/*
 * Inflates or wraps the layout_mine_vip_right layout, whose root is an
 * AspectRatioConstraintLayout, and holds typed references to its four guidelines, an indicator
 * view, a background image and a SlowViewPager. inflate always delegates to bind. bind resolves
 * the seven children one after another, stops at the first absent one and throws with that view's
 * resource name. A binding is therefore either complete, with every field non-null, or not created
 * at all.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.home.MineVipRightIndicatorView;
import com.elreren.app.view.SlowViewPager;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class LayoutMineVipRightBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MineVipRightIndicatorView indicator;

  @NonNull
  public final ImageView mineVipRightBg;

  @NonNull
  public final SlowViewPager viewPager;

  /**
   * Private, so the only way to obtain a binding is through bind, which has already checked that
   * every argument was found.
   */
  private LayoutMineVipRightBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull MineVipRightIndicatorView indicator, @NonNull ImageView mineVipRightBg,
      @NonNull SlowViewPager viewPager) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.indicator = indicator;
    this.mineVipRightBg = mineVipRightBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineVipRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's own root, which
    // the cast in bind relies on; a non-null parent still supplies layout params. Attaching
    // happens separately, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mine_vip_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineVipRightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several views are missing only the first one in
    // this order is reported. For instance, with both indicator and viewPager absent, id stops at
    // R.id.indicator and the later lookups never run.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_bottom);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_left);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_right);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_top);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.indicator;
      MineVipRightIndicatorView indicator = (MineVipRightIndicatorView) ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.mine_vip_right_bg;
      ImageView mineVipRightBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mine_vip_right_bg);
      if (mineVipRightBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      SlowViewPager viewPager = (SlowViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the supplied root is not an
      // AspectRatioConstraintLayout, even when every child was found.
      return new LayoutMineVipRightBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop, indicator, mineVipRightBg, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
