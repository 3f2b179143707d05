/*
 * Gives typed access to the list_item_checkin_history layout, a LinearLayout holding five
 * TextViews for check-in time, expired time, name, state and time. Both inflate overloads create
 * the tree and hand its root to bind. bind resolves every child by ID before it builds the object,
 * so an instance never exists with only some views found.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class ListItemCheckinHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are children found beneath this view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckinTime;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  private ListItemCheckinHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCheckinTime, @NonNull TextView tvExpiredTime, @NonNull TextView tvName,
      @NonNull TextView tvState, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCheckinTime = tvCheckinTime;
    this.tvExpiredTime = tvExpiredTime;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller adds getRoot() to a container
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // attaching is done by hand just below and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_checkin_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of the block,
    // leaving id pointing at the missing view for the error message. For example, if tv_state is
    // absent, id is R.id.tv_state when control leaves.
    missingId: {
      id = R.id.tv_checkin_time;
      TextView tvCheckinTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinTime == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must be a LinearLayout or the cast
      // throws.
      return new ListItemCheckinHistoryBinding((LinearLayout) rootView, tvCheckinTime,
          tvExpiredTime, tvName, tvState, tvTime);
    }
    // Resolves the failing ID to its resource name so the NullPointerException names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
