/*
 * Wraps the popup_checkin_top layout so callers reach its bottom guideline and reward text view
 * through typed fields. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id in a fixed order and throws, naming the first one missing, before any
 * binding exists.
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


public final class PopupCheckinTopBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final TextView tvReward;

  private PopupCheckinTopBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCheckinTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCheckinTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. The view is added
    // below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_checkin_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCheckinTopBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // A layout root of another type fails this cast with ClassCastException, not the
      // missing-view error.
      return new PopupCheckinTopBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          tvReward);
    }
    // id still holds the failed lookup, so a missing tv_reward yields a message ending in
    // id/tv_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
