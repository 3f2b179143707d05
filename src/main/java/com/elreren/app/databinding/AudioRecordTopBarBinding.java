/*
 * Binds the right button, the duration text and the VolumeWaveView of the audio_record_top_bar
 * layout, which inflate adds directly into the given parent. That parent then serves as the root
 * view, so getRoot returns the caller's container. bind locates the three children by id inside it
 * and fails on the first one it cannot find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.VolumeWaveView;


public final class AudioRecordTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final VolumeWaveView volumeView;

  private AudioRecordTopBarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView rightButton, @NonNull TextView tvDuration,
      @NonNull VolumeWaveView volumeView) {
    this.rootView = rootView;
    this.rightButton = rightButton;
    this.tvDuration = tvDuration;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation alone does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent as part of inflation, which is why no separate addView
    // step follows.
    inflater.inflate(R.layout.audio_record_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioRecordTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.right_button;
      AppCompatImageView rightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.volume_view;
      VolumeWaveView volumeView = (VolumeWaveView) ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so any container that holds these three ids can be
      // bound, whatever its type.
      return new AudioRecordTopBarBinding(rootView, rightButton, tvDuration, volumeView);
    }
    // Example: if only volume_view is absent, id holds R.id.volume_view here and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
