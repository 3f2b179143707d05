/*
 * Wraps the list_item_pop_audio_type_hint layout, a FrameLayout root with a single text view.
 * inflate creates the tree and passes it to bind, which finds the one required child by id. When
 * that child is absent, bind throws a NullPointerException naming its resource.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemPopAudioTypeHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvName;

  private ListItemPopAudioTypeHintBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root
    // while returning the root itself.
    View root = inflater.inflate(R.layout.list_item_pop_audio_type_hint, parent, false);
    // Adding to the parent is a separate step, and it dereferences parent only when the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopAudioTypeHintBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast unchecked, so a top element other than FrameLayout ends in a
      // ClassCastException.
      return new ListItemPopAudioTypeHintBinding((FrameLayout) rootView, tvName);
    }
    // With a single lookup, id can only be R.id.tv_name here, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
