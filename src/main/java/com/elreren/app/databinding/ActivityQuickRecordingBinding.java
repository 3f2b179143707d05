/*
 * Binds the activity_quick_recording layout to its two FrameLayouts and one SwitchButton. inflate
 * builds the tree and passes the root to bind, which resolves the three ids in order and throws on
 * the first one that is absent. Only a fully resolved set reaches the private constructor, and
 * getRoot returns that same LinearLayout.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.kyleduo.switchbutton.SwitchButton;



public final class ActivityQuickRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flQuick;

  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final SwitchButton switchLaunch;

  private ActivityQuickRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flQuick, @NonNull FrameLayout flWidget,
      @NonNull SwitchButton switchLaunch) {
    this.rootView = rootView;
    this.flQuick = flQuick;
    this.flWidget = flWidget;
    this.switchLaunch = switchLaunch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is left to addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quick_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickRecordingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.fl_quick;
      FrameLayout flQuick = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flQuick == null) {
        break missingId;
      }

      id = R.id.fl_widget;
      FrameLayout flWidget = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flWidget == null) {
        break missingId;
      }

      id = R.id.switch_launch;
      // switch_launch is checked last, so it is reported only when fl_quick and fl_widget were
      // both found.
      SwitchButton switchLaunch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchLaunch == null) {
        break missingId;
      }

      // If the layout's root type is not LinearLayout, this cast fails with ClassCastException,
      // not with the missing-view error.
      return new ActivityQuickRecordingBinding((LinearLayout) rootView, flQuick, flWidget,
          switchLaunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name; for example, the message ends
    // in id/fl_widget when that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
