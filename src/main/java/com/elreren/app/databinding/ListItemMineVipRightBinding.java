/*
 * Binds the list_item_mine_vip_right layout: a LinearLayout root whose icon image and text view
 * are exposed as final fields. Callers either inflate a fresh copy, optionally attached to a
 * parent, or call bind on a view they already hold. Both paths run the same id checks and raise
 * the same error.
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
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemMineVipRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv;

  private ListItemMineVipRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.icon = icon;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMineVipRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMineVipRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Because attachToRoot is false, the returned
    // view is the item root and not the parent.
    View root = inflater.inflate(R.layout.list_item_mine_vip_right, parent, false);
    // Only this branch touches parent, so a null parent is fine unless attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMineVipRightBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Both children were found by this point. The unchecked cast requires the layout root to be
      // a LinearLayout.
      return new ListItemMineVipRightBinding((LinearLayout) rootView, icon, tv);
    }
    // Reached only through a break. id then names whichever of icon or tv failed first, checked in
    // that order, and the resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
