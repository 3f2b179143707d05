/*
 * Binds the icon and text views of the audio_record_net_tip layout, whose views are inflated
 * straight into a parent that the caller supplies. There is no inflate overload without a parent.
 * The parent itself becomes the root that getRoot returns, and bind searches it for the two
 * children.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class AudioRecordNetTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private AudioRecordNetTipBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecordNetTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this explicit test fails fast with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.audio_record_net_tip, parent);
    // The two-argument inflate attaches the inflated views to parent, so bind is given parent
    // rather than the returned view, and no root cast is needed.
    return bind(parent);
  }

  @NonNull
  public static AudioRecordNetTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AudioRecordNetTipBinding(rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
