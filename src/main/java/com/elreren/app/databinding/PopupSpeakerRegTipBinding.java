/*
 * Wraps the popup_speaker_reg_tip layout, whose FrameLayout root is its only exposed view. inflate
 * creates the tree and passes it to bind, which rejects a null root and otherwise casts it, with
 * no child lookups.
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

public final class PopupSpeakerRegTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PopupSpeakerRegTipBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSpeakerRegTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSpeakerRegTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attachment happens below on request and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_speaker_reg_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSpeakerRegTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException.
    return new PopupSpeakerRegTipBinding((FrameLayout) rootView);
  }
}
