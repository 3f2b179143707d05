/*
 * Binds the home_bottom_bar_center_view layout, whose root is the app's
 * AspectRatioConstraintLayout, to a guideline and three state views. The inflate overloads create
 * the tree and pass it to bind. bind requires all four ids and reports the first missing one by
 * resource name in a NullPointerException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class HomeBottomBarCenterViewBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  /**
   * A Guideline is looked up like any other child, so removing it from the layout makes bind fail
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline10percent;

  @NonNull
  public final ImageView stateNone;

  @NonNull
  public final LinearLayout statePause;

  @NonNull
  public final LinearLayout stateRecording;

  /**
   * Private, so every instance comes from bind with all four children present.
   */
  private HomeBottomBarCenterViewBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guideline10percent, @NonNull ImageView stateNone,
      @NonNull LinearLayout statePause, @NonNull LinearLayout stateRecording) {
    this.rootView = rootView;
    this.guideline10percent = guideline10percent;
    this.stateNone = stateNone;
    this.statePause = statePause;
    this.stateRecording = stateRecording;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomBarCenterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params while inflating; the root is attached here, and only
   * when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static HomeBottomBarCenterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_bottom_bar_center_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomBarCenterViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Order of checks is guideline_10percent, state_none, state_pause, state_recording. If
    // state_pause is the first one missing, id holds R.id.state_pause when the block is left, and
    // that name goes into the message.
    missingId: {
      id = R.id.guideline_10percent;
      Guideline guideline10percent = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline10percent == null) {
        break missingId;
      }

      id = R.id.state_none;
      ImageView stateNone = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateNone == null) {
        break missingId;
      }

      id = R.id.state_pause;
      LinearLayout statePause = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statePause == null) {
        break missingId;
      }

      id = R.id.state_recording;
      LinearLayout stateRecording = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateRecording == null) {
        break missingId;
      }

      // The cast requires the inflated root to be an AspectRatioConstraintLayout; any other root
      // class throws a ClassCastException here.
      return new HomeBottomBarCenterViewBinding((AspectRatioConstraintLayout) rootView,
          guideline10percent, stateNone, statePause, stateRecording);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
