/*
 * Binds the popup_audio_sum_hint layout: a LinearLayout root and one IconTextCompoundView,
 * itcView. Both inflate overloads end in bind, which finds itc_view under the root and builds the
 * binding through the private constructor, so the field is set on every instance returned.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;


public final class PopupAudioSumHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView itcView;

  private PopupAudioSumHintBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextCompoundView itcView) {
    this.rootView = rootView;
    this.itcView = itcView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSumHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the view is neither attached nor given layout
    // params from a parent, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSumHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_sum_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSumHintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.itc_view;
      IconTextCompoundView itcView =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcView == null) {
        break missingId;
      }

      return new PopupAudioSumHintBinding((LinearLayout) rootView, itcView);
    }
    // This is reached only through the break, with id still holding itc_view, the single id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
