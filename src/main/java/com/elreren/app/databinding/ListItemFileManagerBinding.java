/*
 * Binds the list_item_file_manager layout: a ConstraintLayout root containing a nested
 * ConstraintLayout, an AppCompatImageView and three TextViews for date, duration and title. The
 * inflate methods create the tree and pass its root to bind. bind looks up all five children by ID
 * and builds the binding only when every one is found.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;



public final class ListItemFileManagerBinding implements ViewBinding {
  /**
   * Outer root, returned by getRoot; distinct from clItem.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout found by the cl_item ID under the root, held apart from rootView,
   * which is the layout root itself.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView icRatio;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private ListItemFileManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView icRatio,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.icRatio = icRatio;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; useful when the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. parent, if present,
    // only shapes layout parameters until the addView below, which requires it to be non-null.
    View root = inflater.inflate(R.layout.list_item_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFileManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id. The first null breaks out with that ID kept; for
    // instance, a missing ic_ratio stops the search before tv_date, tv_duration and tv_title are
    // looked up.
    missingId: {
      id = R.id.cl_item;
      ConstraintLayout clItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.ic_ratio;
      AppCompatImageView icRatio = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icRatio == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ListItemFileManagerBinding((ConstraintLayout) rootView, clItem, icRatio, tvDate,
          tvDuration, tvTitle);
    }
    // Produces the resource name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
