/*
 * Binds the popup_audio_type_hint layout, whose root is an AspectRatioConstraintLayout, and
 * exposes four Guideline views, an IconTextCompoundView, a RecyclerView and a TextView as final
 * fields. The inflate overloads build the tree, add it to a parent only on request, and delegate
 * to bind. bind resolves seven ids in a fixed chain under the root and calls the private
 * constructor only when every one is found. The first absent id aborts the chain and is named in a
 * NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;


public final class PopupAudioTypeHintBinding implements ViewBinding {
  @NonNull
  private final AspectRatioConstraintLayout rootView;

  /**
   * The four guidelines are bound like any other child because a Guideline is itself a View
   * carrying an id in this layout.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final IconTextCompoundView itcModeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvModeDesc;

  private PopupAudioTypeHintBinding(@NonNull AspectRatioConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull IconTextCompoundView itcModeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvModeDesc) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.itcModeView = itcModeView;
    this.recyclerView = recyclerView;
    this.tvModeDesc = tvModeDesc;
  }

  @Override
  @NonNull
  public AspectRatioConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_type_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioTypeHintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // The chain runs guideline_bottom, guideline_left, guideline_right, guideline_top,
      // itc_mode_view, recyclerView, tv_mode_desc. For a layout lacking both guideline_top and
      // tv_mode_desc, the break happens at guideline_top and tv_mode_desc is never examined.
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

      id = R.id.itc_mode_view;
      IconTextCompoundView itcModeView =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcModeView == null) {
        break missingId;
      }

      // recyclerView is an id shared with other layouts, but findChildViewById searches only
      // beneath this root, so it cannot return a view from another popup.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      // The eight arguments follow constructor order; the four Guideline parameters share a type,
      // so swapping them would compile yet bind the wrong guides.
      return new PopupAudioTypeHintBinding((AspectRatioConstraintLayout) rootView, guidelineBottom,
          guidelineLeft, guidelineRight, guidelineTop, itcModeView, recyclerView, tvModeDesc);
    }
    // id still holds the id that failed, because each step assigns it just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
