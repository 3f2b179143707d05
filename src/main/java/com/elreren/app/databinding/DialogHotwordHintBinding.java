/*
 * Holds typed references to the root LinearLayout and three TextViews of the dialog_hotword_hint
 * layout. inflate creates the view tree under an optional parent and hands it to bind. bind looks
 * up each child by id in a fixed order, then either returns a binding holding all of them or
 * throws, naming the first id it could not find.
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


public final class DialogHotwordHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView tvRecogError;

  @NonNull
  public final TextView tvRecogSuccess;

  private DialogHotwordHintBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView button, @NonNull final TextView tvRecogError,
      @NonNull final TextView tvRecogSuccess) {
    this.rootView = rootView;
    this.button = button;
    this.tvRecogError = tvRecogError;
    this.tvRecogSuccess = tvRecogSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotwordHintBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotwordHintBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout parameters here, because attaching is done separately below;
    // when attachToParent is true, parent must be non-null or addView throws.
    final View root = inflater.inflate(R.layout.dialog_hotword_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotwordHintBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw below only
    // when a lookup fails.
    missingId: {
      id = R.id.button;
      final TextView button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.tv_recog_error;
      final TextView tvRecogError = ViewBindings.findChildViewById(rootView, R.id.tv_recog_error);
      if (tvRecogError == null) {
        break missingId;
      }

      id = R.id.tv_recog_success;
      final TextView tvRecogSuccess = ViewBindings.findChildViewById(rootView, R.id.tv_recog_success);
      if (tvRecogSuccess == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogHotwordHintBinding((LinearLayout) rootView, button, tvRecogError,
          tvRecogSuccess);
    }
    // For example, if button is found but tv_recog_error is not, id still holds
    // R.id.tv_recog_error at the break, so that name is reported and tv_recog_success is never
    // looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
