/*
 * Binds the audio_detail_bottom_bar layout, a LinearLayout root with ten required children: image
 * views, a TCSeekBar, an AspectRatioTextView and several TextViews. Both inflate overloads build
 * the tree and pass its root to bind. bind checks the children one by one in a fixed order, each
 * cast to the class its field declares. It stops at the first one missing and reports it by
 * resource name, so a finished binding always has all ten fields set. Fields are final and public,
 * so callers read the views straight from the binding.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;
import com.elreren.app.view.TCSeekBar;
import com.elreren.app.view.aspectratio.AspectRatioTextView;



public final class AudioDetailBottomBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView ivPlayButton;

  public final ImageView ivPlayLeft5s;

  public final ImageView ivPlayRight5s;

  public final AppCompatImageView markerIcon;

  public final TCSeekBar seekbar;

  public final AspectRatioTextView tvMarkerCount;

  public final TextView tvPlaySpeed;

  public final TextView tvPlayerCurrent;

  public final TextView tvPlayerTotal;

  public final TextView tvSeekTimeFloat;

  private AudioDetailBottomBarBinding(final LinearLayout rootView,
      final AppCompatImageView ivPlayButton, final ImageView ivPlayLeft5s,
      final ImageView ivPlayRight5s, final AppCompatImageView markerIcon,
      final TCSeekBar seekbar, final AspectRatioTextView tvMarkerCount,
      final TextView tvPlaySpeed, final TextView tvPlayerCurrent,
      final TextView tvPlayerTotal, final TextView tvSeekTimeFloat) {
    this.rootView = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivPlayLeft5s = ivPlayLeft5s;
    this.ivPlayRight5s = ivPlayRight5s;
    this.markerIcon = markerIcon;
    this.seekbar = seekbar;
    this.tvMarkerCount = tvMarkerCount;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvPlayerCurrent = tvPlayerCurrent;
    this.tvPlayerTotal = tvPlayerTotal;
    this.tvSeekTimeFloat = tvSeekTimeFloat;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static AudioDetailBottomBarBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioDetailBottomBarBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent; the
    // parent, if given, only supplies layout params, and addView below attaches it.
    final View root = inflater.inflate(R.layout.audio_detail_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioDetailBottomBarBinding bind(final View rootView) {
    int id;
    // Ten lookups share one exit: any null breaks out with id still holding the ID just tried, so
    // a missing seekbar reports R.id.seekbar's name and the five lookups after it never run.
    missingId: {
      id = R.id.iv_play_button;
      // The cast checks the found view's class; a view with this ID of an unrelated class throws a
      // ClassCastException rather than taking the missing-view path.
      final AppCompatImageView ivPlayButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_play_left_5s;
      // An ImageView field accepts any ImageView subclass in the layout, while ivPlayButton and
      // markerIcon require AppCompatImageView specifically.
      final ImageView ivPlayLeft5s = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLeft5s == null) {
        break missingId;
      }

      id = R.id.iv_play_right_5s;
      final ImageView ivPlayRight5s = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRight5s == null) {
        break missingId;
      }

      id = R.id.marker_icon;
      final AppCompatImageView markerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.seekbar;
      final TCSeekBar seekbar = (TCSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_marker_count;
      final AspectRatioTextView tvMarkerCount = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerCount == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      final TextView tvPlaySpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_player_current;
      final TextView tvPlayerCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerCurrent == null) {
        break missingId;
      }

      id = R.id.tv_player_total;
      final TextView tvPlayerTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerTotal == null) {
        break missingId;
      }

      id = R.id.tv_seek_time_float;
      final TextView tvSeekTimeFloat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeekTimeFloat == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast then requires the root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new AudioDetailBottomBarBinding((LinearLayout) rootView, ivPlayButton, ivPlayLeft5s,
          ivPlayRight5s, markerIcon, seekbar, tvMarkerCount, tvPlaySpeed, tvPlayerCurrent,
          tvPlayerTotal, tvSeekTimeFloat);
    }
    // getResourceName turns the numeric ID into package:type/entry text, so the message names the
    // view, e.g. ending in id/tv_play_speed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
