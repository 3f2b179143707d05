/*
 * Inflates or wraps the layout_mine_vip_data layout and exposes its two progress bars, two
 * aspect-ratio frames and two remaining-value text views as final fields. Both inflate overloads
 * funnel into bind. bind looks up each child by id in a fixed order and builds the binding only
 * when every lookup succeeds. The first missing view aborts with an exception naming its resource
 * id. Once built, the references never change, so a binding stays tied to the view tree it was
 * made from.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


public final class LayoutMineVipDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBarSpace;

  @NonNull
  public final ProgressBar progressBarTime;

  @NonNull
  public final AspectRatioFrameLayout spaceView;

  @NonNull
  public final AspectRatioFrameLayout timeView;

  @NonNull
  public final TextView tvRemainSpace;

  @NonNull
  public final TextView tvRemainTime;

  private LayoutMineVipDataBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarSpace, @NonNull ProgressBar progressBarTime,
      @NonNull AspectRatioFrameLayout spaceView, @NonNull AspectRatioFrameLayout timeView,
      @NonNull TextView tvRemainSpace, @NonNull TextView tvRemainTime) {
    this.rootView = rootView;
    this.progressBarSpace = progressBarSpace;
    this.progressBarTime = progressBarTime;
    this.spaceView = spaceView;
    this.timeView = timeView;
    this.tvRemainSpace = tvRemainSpace;
    this.tvRemainTime = tvRemainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineVipDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineVipDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the inflated root itself rather than
    // the parent, which bind needs. Attaching is done manually below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mine_vip_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineVipDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error report while id still
    // holds the id that failed. For example, if tv_remain_space is absent, the first four lookups
    // succeed, id ends as R.id.tv_remain_space, and the thrown message names that resource.
    missingId: {
      id = R.id.progressBar_space;
      ProgressBar progressBarSpace = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar_space);
      if (progressBarSpace == null) {
        break missingId;
      }

      id = R.id.progressBar_time;
      ProgressBar progressBarTime = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar_time);
      if (progressBarTime == null) {
        break missingId;
      }

      id = R.id.space_view;
      AspectRatioFrameLayout spaceView = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.space_view);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.time_view;
      AspectRatioFrameLayout timeView = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.time_view);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_remain_space;
      TextView tvRemainSpace = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_remain_space);
      if (tvRemainSpace == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_remain_time);
      if (tvRemainTime == null) {
        break missingId;
      }

      return new LayoutMineVipDataBinding((LinearLayout) rootView, progressBarSpace, progressBarTime,
          spaceView, timeView, tvRemainSpace, tvRemainTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
