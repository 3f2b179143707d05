/*
 * Binds the popup_checkin_bottom layout: an AspectRatioConstraintLayout root with a Guideline,
 * guidelineTop, and a TextView, tvReward. Inflation goes through bind, which finds guideline_top
 * and then tv_reward under the root. It builds the binding through the private constructor only if
 * both exist, so neither field is null on a returned instance.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class PopupCheckinBottomBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView tvReward;

  private PopupCheckinBottomBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckinBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCheckinBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater apply the root's layout
    // attributes against that parent; the addView below then attaches the view once, only if
    // requested.
    View root = inflater.inflate(R.layout.popup_checkin_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckinBottomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The root cast to AspectRatioConstraintLayout happens after both lookups, so a wrong root
      // type throws a ClassCastException only when both children are present.
      return new PopupCheckinBottomBinding((AspectRatioConstraintLayout) rootView, guidelineTop,
          tvReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
