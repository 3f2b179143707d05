/*
 * Gives typed access to the list_item_pop_speed layout: a FrameLayout root, a selection image and
 * a name text. inflate builds the item and delegates to bind. bind locates both children by id, in
 * a fixed order, and builds the holder only when both exist. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemPopSpeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvName;

  private ListItemPopSpeedBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root, sized with params from the
    // parent when one is given.
    View root = inflater.inflate(R.layout.list_item_pop_speed, parent, false);
    if (attachToParent) {
      // The view is added by hand here. With a null parent and a true flag, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopSpeedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout's top element; any other root type throws a
      // ClassCastException.
      return new ListItemPopSpeedBinding((FrameLayout) rootView, ivSelected, tvName);
    }
    // iv_selected is checked before tv_name. If both are missing, id holds R.id.iv_selected and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
