/*
 * Wraps the popup_audio_transfer_auto layout, binding only its FrameLayout root because no child
 * ids are resolved. inflate produces the view, adds it to the parent only when asked, and returns
 * bind's result, which checks for null and casts.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class PopupAudioTransferAutoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopupAudioTransferAutoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioTransferAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioTransferAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_transfer_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioTransferAutoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check: a root that is not a FrameLayout throws a
    // ClassCastException, and no child view is searched for.
    return new PopupAudioTransferAutoBinding((FrameLayout) rootView);
  }
}
