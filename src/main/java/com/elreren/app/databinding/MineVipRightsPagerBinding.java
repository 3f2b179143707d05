/*
 * Binds the mine_vip_rights_pager layout, whose root view is itself a RecyclerView. inflate
 * creates it, may add it to a parent, and passes it to bind. bind stores the same object both as
 * the root and as the public recyclerView field.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;


public final class MineVipRightsPagerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MineVipRightsPagerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVipRightsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineVipRightsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_vip_rights_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineVipRightsPagerBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check keeps bind from producing a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root is the RecyclerView, so recyclerView and rootView end up
    // as one object, and a non-RecyclerView root throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MineVipRightsPagerBinding((RecyclerView) rootView, recyclerView);
  }
}
