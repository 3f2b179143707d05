/*
 * Wraps the popup_audio_detail_translating layout, whose only bound view is its LinearLayout root,
 * so bind has no children to search for. inflate creates the tree, adds it to the given parent
 * only when asked, and returns bind's result.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class PopupAudioDetailTranslatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupAudioDetailTranslatingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_detail_translating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioDetailTranslatingBinding bind(@NonNull View rootView) {
    // With no children to check, this explicit null test is the only validation; a null rootView
    // fails here with the message "rootView" rather than at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupAudioDetailTranslatingBinding((LinearLayout) rootView);
  }
}
