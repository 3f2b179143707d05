/*
 * Holds typed references to the list_item_import_video layout: an AspectRatioFrameLayout root, a
 * thumbnail image and a duration text. inflate builds the tree, optionally adds it to a parent,
 * and then hands it to bind. bind resolves both children by id and throws a NullPointerException
 * carrying the resource name of the first one it cannot find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


public final class ListItemImportVideoBinding implements ViewBinding {
  @NonNull
  private final AspectRatioFrameLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDuration;

  private ListItemImportVideoBinding(@NonNull AspectRatioFrameLayout rootView,
      @NonNull ImageView ivThumb, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root itself while still giving it
    // layout params built from the parent.
    View root = inflater.inflate(R.layout.list_item_import_video, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails at addView,
    // so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImportVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root is cast to AspectRatioFrameLayout, so the layout's top element must be that type
      // or this throws a ClassCastException.
      return new ListItemImportVideoBinding((AspectRatioFrameLayout) rootView, ivThumb,
          tvDuration);
    }
    // Lookups run thumbnail first. If iv_thumb exists and tv_duration does not, id equals
    // R.id.tv_duration at the break and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
