/*
 * Gives typed access to the four required children of the fragment_timespace_buy layout, whose
 * root is a LinearLayout. inflate creates the tree and hands it to bind. bind returns an instance
 * only after every child id resolves; otherwise it throws a NullPointerException naming the first
 * id it could not find.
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


public final class FragmentTimespaceBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which never passes null.
   */
  private FragmentTimespaceBuyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull ImageView ivPlaceholder,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.ivPlaceholder = ivPlaceholder;
    this.recyclerView = recyclerView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is done here only when
   * asked; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timespace_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimespaceBuyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks button_submit, iv_placeholder, recyclerView and tv_tip in that order. With the first
    // two present and recyclerView absent, id is left at R.id.recyclerView and that name is
    // reported.
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must actually be a LinearLayout, or this cast throws a ClassCastException after
      // all children were found.
      return new FragmentTimespaceBuyBinding((LinearLayout) rootView, buttonSubmit, ivPlaceholder,
          recyclerView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
