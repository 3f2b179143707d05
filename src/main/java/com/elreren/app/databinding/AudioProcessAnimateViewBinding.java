/*
 * Gives typed access to the three child views of the audio_process_animate_view layout: two
 * TextViews and a GifImageView from the pl.droidsonroids.gif library. The inflate overloads build
 * the layout and pass its root to bind, which finds the children by id and fails on the first one
 * that is absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


import pl.droidsonroids.gif.GifImageView;

public final class AudioProcessAnimateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final GifImageView gifIcon;

  @NonNull
  public final TextView titleView;

  private AudioProcessAnimateViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descView, @NonNull GifImageView gifIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.gifIcon = gifIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioProcessAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent attaches nothing and leaves the root's layout_ attributes
    // without a container to resolve against; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioProcessAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_process_animate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioProcessAnimateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.desc_view;
      TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      GifImageView gifIcon = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three children are found, so a missing child
      // is reported before a mismatched root type.
      return new AudioProcessAnimateViewBinding((LinearLayout) rootView, descView, gifIcon,
          titleView);
    }
    // getResourceName maps the id recorded last to its full package:type/entry name for the
    // exception message; for example, it gives the name of R.id.gif_icon when the GIF view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
