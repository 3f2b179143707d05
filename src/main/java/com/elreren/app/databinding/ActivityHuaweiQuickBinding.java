/*
 * Gives typed access to the twelve child views of R.layout.activity_huawei_quick under a
 * FrameLayout root. The children are five AspectRatioImageViews, a SwitchButton, a TCToolbar and
 * five TextViews. Both inflate methods pass the new tree to bind. bind resolves the ids one after
 * another and either builds a binding with all twelve or throws naming the first id not found. The
 * constructor is private, so a binding never exists with an unresolved view.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioImageView;
import com.kyleduo.switchbutton.SwitchButton;


public final class ActivityHuaweiQuickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioImageView ivExample1;

  @NonNull
  public final AspectRatioImageView ivExample2;

  @NonNull
  public final AspectRatioImageView ivExample3;

  @NonNull
  public final AspectRatioImageView ivExample4;

  @NonNull
  public final AspectRatioImageView ivTop;

  /**
   * This is the SwitchButton class from the com.kyleduo library, not one of the app's own view
   * classes. bind casts the found view to it.
   */
  @NonNull
  public final SwitchButton switchLaunch;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStep4;

  /**
   * Plain field assignment. The parameter order must match the order bind passes its arguments.
   * Several parameters share a type, so a swapped pair would still compile and bind the wrong
   * views.
   */
  private ActivityHuaweiQuickBinding(@NonNull final FrameLayout rootView,
      @NonNull final AspectRatioImageView ivExample1,
      @NonNull final AspectRatioImageView ivExample2,
      @NonNull final AspectRatioImageView ivExample3,
      @NonNull final AspectRatioImageView ivExample4, @NonNull final AspectRatioImageView ivTop,
      @NonNull final SwitchButton switchLaunch, @NonNull final TCToolbar toolbar,
      @NonNull final TextView tvDesc, @NonNull final TextView tvStep1,
      @NonNull final TextView tvStep2, @NonNull final TextView tvStep3,
      @NonNull final TextView tvStep4) {
    this.rootView = rootView;
    this.ivExample1 = ivExample1;
    this.ivExample2 = ivExample2;
    this.ivExample3 = ivExample3;
    this.ivExample4 = ivExample4;
    this.ivTop = ivTop;
    this.switchLaunch = switchLaunch;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuaweiQuickBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for a detached inflate: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuaweiQuickBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. Attaching happens
    // only through the addView below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_huawei_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweiQuickBinding bind(@NonNull final View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      // The four example images are looked up first, in numeric order. A layout without
      // iv_example3 fails after two successful lookups, with id left at R.id.iv_example3.
      id = R.id.iv_example1;
      final AspectRatioImageView ivExample1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample1 == null) {
        break missingId;
      }

      id = R.id.iv_example2;
      final AspectRatioImageView ivExample2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample2 == null) {
        break missingId;
      }

      id = R.id.iv_example3;
      final AspectRatioImageView ivExample3 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample3 == null) {
        break missingId;
      }

      id = R.id.iv_example4;
      final AspectRatioImageView ivExample4 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivExample4 == null) {
        break missingId;
      }

      id = R.id.iv_top;
      final AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.switch_launch;
      // A view under this id of any class other than SwitchButton throws ClassCastException here
      // rather than reaching the missing-view message.
      final SwitchButton switchLaunch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchLaunch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      final TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The tv_step_1 to tv_step_4 ids put an underscore before the digit, unlike iv_example1 to
      // iv_example4. A layout that used the other pattern would make this lookup return null.
      id = R.id.tv_step_1;
      final TextView tvStep1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      final TextView tvStep2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      final TextView tvStep3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step_4;
      final TextView tvStep4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      // The twelve locals are passed in the same positional order as the constructor parameters.
      // The root cast to FrameLayout is the last check made.
      return new ActivityHuaweiQuickBinding((FrameLayout) rootView, ivExample1, ivExample2,
          ivExample3, ivExample4, ivTop, switchLaunch, toolbar, tvDesc, tvStep1, tvStep2, tvStep3,
          tvStep4);
    }
    // Resolves the int id back to its resource name so the message is readable. For example, the
    // name ends in tv_step_4 when only the last step text is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
