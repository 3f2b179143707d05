/*
 * Gives typed access to the description text, GIF icon and title of the audio_upload_file_view
 * layout. The inflate overloads inflate the layout and pass its root to bind. bind looks up the
 * three children in the order desc_view, gif_icon, title_view. It either returns a filled binding
 * or throws a NullPointerException naming the first missing one.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;


import pl.droidsonroids.gif.GifImageView;


public final class AudioUploadFileViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView descView;

  public final GifImageView gifIcon;

  public final TextView titleView;

  private AudioUploadFileViewBinding(LinearLayout rootView, TextView descView,
      GifImageView gifIcon, TextView titleView) {
    this.rootView = rootView;
    this.descView = descView;
    this.gifIcon = gifIcon;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached, and no parent is available to generate its
   * LayoutParams.
   */
  public static AudioUploadFileViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioUploadFileViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_upload_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioUploadFileViewBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.gif_icon;
      // Cast to GifImageView on assignment, so a view of another class carrying this id throws
      // ClassCastException here rather than being reported missing.
      GifImageView gifIcon = ViewBindings.findChildViewById(rootView, id);
      if (gifIcon == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views; the cast requires a
      // LinearLayout root.
      return new AudioUploadFileViewBinding((LinearLayout) rootView, descView, gifIcon, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
