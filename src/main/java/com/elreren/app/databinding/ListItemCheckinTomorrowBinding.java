/*
 * Binds the list_item_checkin_tomorrow layout, a LinearLayout root with a mark icon, a badge
 * container, a badge TextView and a continuous TextView. It follows the same steps as the other
 * check-in item bindings: inflate creates the tree, and bind resolves the four children by ID or
 * throws. Unlike the today item, it has no tv_today view.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class ListItemCheckinTomorrowBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMark;

  @NonNull
  public final LinearLayout layoutBadge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContinuous;

  private ListItemCheckinTomorrowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconMark, @NonNull LinearLayout layoutBadge, @NonNull TextView tvBadge,
      @NonNull TextView tvContinuous) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinTomorrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinTomorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches by itself so the layout root is returned; the explicit addView below
    // runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_checkin_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinTomorrowBinding bind(@NonNull View rootView) {
    int id;
    // IDs such as icon_mark are shared with the other check-in layouts, but each search covers
    // only the views under this rootView, so the layouts do not interfere. id keeps the ID that
    // failed when the block is left early.
    missingId: {
      id = R.id.icon_mark;
      ImageView iconMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMark == null) {
        break missingId;
      }

      id = R.id.layout_badge;
      LinearLayout layoutBadge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_continuous;
      TextView tvContinuous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinuous == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, and the root must be a LinearLayout.
      return new ListItemCheckinTomorrowBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous);
    }
    // Turns the failing integer ID into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
