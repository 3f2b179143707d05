/*
 * Wraps the popup_guide_checkin layout and exposes its root plus four guidelines marking the
 * bottom, left, right and top edges. Callers either inflate, which creates the tree and delegates
 * to bind, or call bind on an existing tree. bind checks each guideline in a fixed order and
 * throws for the first absent one, so no partially filled binding is ever built.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class PopupGuideCheckinBinding implements ViewBinding {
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

  private PopupGuideCheckinBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGuideCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving placement of getRoot() to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGuideCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attachment happens below when attachToParent is
    // true, and a null parent in that case would fail on addView.
    View root = inflater.inflate(R.layout.popup_guide_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGuideCheckinBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. Only the
      // first absent one appears in the exception, here guideline_bottom before the others.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Casting the root to AspectRatioConstraintLayout throws ClassCastException if the layout
      // root has another type.
      return new PopupGuideCheckinBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
