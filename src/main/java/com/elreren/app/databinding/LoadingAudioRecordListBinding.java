/*
 * Binds the loading_audio_record_list layout, whose root is an AspectRatioLinearLayout with no
 * children referenced. inflate creates the view, may add it to a parent, and passes it to bind,
 * which only checks and casts the root.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioLinearLayout;


public final class LoadingAudioRecordListBinding implements ViewBinding {
  @NonNull
  private final AspectRatioLinearLayout rootView;

  private LoadingAudioRecordListBinding(@NonNull AspectRatioLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AspectRatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingAudioRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingAudioRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_audio_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingAudioRecordListBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check bind could return a binding whose root is
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the root is not an AspectRatioLinearLayout.
    return new LoadingAudioRecordListBinding((AspectRatioLinearLayout) rootView);
  }
}
