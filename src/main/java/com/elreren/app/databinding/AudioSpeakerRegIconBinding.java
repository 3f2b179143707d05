/*
 * Wraps the audio_speaker_reg_icon layout, a FrameLayout root that holds one VolumeWaveView.
 * inflate creates the layout, optionally adds it to a parent, and hands the root to bind. bind
 * looks up the single child and returns the binding, or throws if the child is absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.VolumeWaveView;


public final class AudioSpeakerRegIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VolumeWaveView volumeView;

  private AudioSpeakerRegIconBinding(@NonNull FrameLayout rootView,
      @NonNull VolumeWaveView volumeView) {
    this.rootView = rootView;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSpeakerRegIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSpeakerRegIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the FrameLayout root itself. The view is attached
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_speaker_reg_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSpeakerRegIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.volume_view;
      VolumeWaveView volumeView = (VolumeWaveView) ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other type fails here with
      // ClassCastException.
      return new AudioSpeakerRegIconBinding((FrameLayout) rootView, volumeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
