/*
 * Gives typed access to the two children of the audio_transfer_place_view layout, whose root is an
 * AspectRatioFrameLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds place_bg and then place_itc, and throws a NullPointerException naming the first one that
 * is missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;



public final class AudioTransferPlaceViewBinding implements ViewBinding {
  /**
   * Typed as AspectRatioFrameLayout so getRoot can return that type without callers casting.
   */
  private final AspectRatioFrameLayout rootView;

  public final ImageView placeBg;

  public final IconTextCompoundView placeItc;

  private AudioTransferPlaceViewBinding(AspectRatioFrameLayout rootView, ImageView placeBg,
      IconTextCompoundView placeItc) {
    this.rootView = rootView;
    this.placeBg = placeBg;
    this.placeItc = placeItc;
  }

  @Override
  public AspectRatioFrameLayout getRoot() {
    return rootView;
  }

  public static AudioTransferPlaceViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioTransferPlaceViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root passed to bind, not parent.
    View root = inflater.inflate(R.layout.audio_transfer_place_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioTransferPlaceViewBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.place_bg;
      ImageView placeBg = ViewBindings.findChildViewById(rootView, id);
      if (placeBg == null) {
        break missingId;
      }

      id = R.id.place_itc;
      IconTextCompoundView placeItc = ViewBindings.findChildViewById(rootView, id);
      if (placeItc == null) {
        break missingId;
      }

      // If both children exist but the root is not an AspectRatioFrameLayout, this cast throws
      // ClassCastException.
      return new AudioTransferPlaceViewBinding((AspectRatioFrameLayout) rootView, placeBg,
          placeItc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
