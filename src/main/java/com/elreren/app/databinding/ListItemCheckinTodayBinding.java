/*
 * Binds the list_item_checkin_today layout: a LinearLayout root with a mark icon, a badge
 * LinearLayout, a badge TextView and two more TextViews. The inflate overloads create the views
 * and pass the root to bind, which fills all five fields or throws. The resulting object exposes
 * those references so adapter code can set them without calling findViewById.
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



public final class ListItemCheckinTodayBinding implements ViewBinding {
  /**
   * Private root reference, exposed only through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMark;

  /**
   * A container found by ID under the root, separate from rootView even though both are
   * LinearLayouts; tv_badge is looked up on its own rather than through this field.
   */
  @NonNull
  public final LinearLayout layoutBadge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContinuous;

  @NonNull
  public final TextView tvToday;

  private ListItemCheckinTodayBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconMark,
      @NonNull LinearLayout layoutBadge, @NonNull TextView tvBadge,
      @NonNull TextView tvContinuous, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so nothing is attached and layout
    // params are not taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the inflated root instead of parent;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_checkin_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinTodayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and each stores its ID in id first. The first null breaks out
    // with id still set, so only the earliest missing view is reported.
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

      id = R.id.tv_today;
      TextView tvToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // All five children were found; the root is cast to LinearLayout, which fails with
      // ClassCastException for any other root type.
      return new ListItemCheckinTodayBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous, tvToday);
    }
    // Converts the ID left in id to its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
