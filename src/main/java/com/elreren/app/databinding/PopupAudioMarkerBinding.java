/*
 * Binds the popup_audio_marker layout, exposing its LinearLayout root, the ivClose ImageView and a
 * MaxHeightRecyclerView as final fields. inflate builds the tree, adds it to a parent only when
 * asked, and passes it to bind. bind checks iv_close and then recyclerView under that root before
 * constructing the binding, and the private constructor keeps bind as the single way to create
 * one.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.MaxHeightRecyclerView;


public final class PopupAudioMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  private PopupAudioMarkerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull MaxHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioMarkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // R.id.recyclerView is an app-wide id, but the search covers only views under this root, so
      // a recyclerView in some other layout is never picked up.
      id = R.id.recyclerView;
      // The cast assumes the view with this id is a MaxHeightRecyclerView; any other view type
      // under that id throws a ClassCastException here.
      MaxHeightRecyclerView recyclerView =
          (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupAudioMarkerBinding((LinearLayout) rootView, ivClose, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
