/*
 * Inflates the check-in layout and collects nine of its child views into final fields, so callers
 * get typed references without repeated lookups. Callers either call inflate, which builds the
 * view tree from the layout resource and may add it to a parent, or call bind on a tree that
 * already exists. Both paths end in bind, which looks up each child by id and calls the private
 * constructor only once every lookup has returned a view. After construction the binding holds
 * only these references.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.checkin.DayProgressView;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;


import pl.droidsonroids.gif.GifImageView;

public final class ActivityCheckInBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a tree with another root
   * type throws ClassCastException, and only after all nine child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btnCheckIn;

  @NonNull
  public final DayProgressView dayProgressView;

  @NonNull
  public final GifImageView iconBox;

  @NonNull
  public final LinearLayout inviteView;

  @NonNull
  public final IconTextCompoundView itcHistory;

  @NonNull
  public final RecyclerView taskRecyclerView;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvDays;

  private ActivityCheckInBinding(@NonNull LinearLayout rootView, @NonNull ImageView bg,
      @NonNull TextView btnCheckIn, @NonNull DayProgressView dayProgressView,
      @NonNull GifImageView iconBox, @NonNull LinearLayout inviteView,
      @NonNull IconTextCompoundView itcHistory, @NonNull RecyclerView taskRecyclerView,
      @NonNull TCToolbar toolbar, @NonNull TextView tvDays) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCheckIn = btnCheckIn;
    this.dayProgressView = dayProgressView;
    this.iconBox = iconBox;
    this.inviteView = inviteView;
    this.itcHistory = itcHistory;
    this.taskRecyclerView = taskRecyclerView;
    this.toolbar = toolbar;
    this.tvDays = tvDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent while still returning the layout root itself, which is what bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_check_in, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckInBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it at the first view that
    // was not found. If several views are missing, the lookup order decides which one is reported.
    // For example, with bg present and btn_checkIn absent, the report names btn_checkIn.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_checkIn;
      TextView btnCheckIn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.dayProgressView;
      DayProgressView dayProgressView = (DayProgressView) ViewBindings.findChildViewById(rootView, id);
      if (dayProgressView == null) {
        break missingId;
      }

      id = R.id.icon_box;
      GifImageView iconBox = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBox == null) {
        break missingId;
      }

      id = R.id.invite_view;
      LinearLayout inviteView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.itc_history;
      IconTextCompoundView itcHistory = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcHistory == null) {
        break missingId;
      }

      id = R.id.task_recyclerView;
      RecyclerView taskRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      return new ActivityCheckInBinding((LinearLayout) rootView, bg, btnCheckIn, dayProgressView,
          iconBox, inviteView, itcHistory, taskRecyclerView, toolbar, tvDays);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as
    // com.elreren.app:id/btn_checkIn, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
