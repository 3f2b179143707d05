/*
 * Binds the dialog_import_audio_confirm layout, exposing three TextViews for a file's date, name
 * and size under a LinearLayout root. inflate produces the view tree and passes it to bind. bind
 * finds the three views in date, name, size order, then either constructs the binding or throws,
 * naming the first id it did not find.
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


public final class DialogImportAudioConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private DialogImportAudioConfirmBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView tvFileDate, @NonNull final TextView tvFileName,
      @NonNull final TextView tvFileSize) {
    this.rootView = rootView;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportAudioConfirmBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportAudioConfirmBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches the view itself, so it is added at most once, by the addView
    // below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_import_audio_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportAudioConfirmBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable is updated before every lookup, so when a break jumps past the return it
    // still identifies the view that was null.
    missingId: {
      id = R.id.tv_file_date;
      final TextView tvFileDate = ViewBindings.findChildViewById(rootView, R.id.tv_file_date);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      final TextView tvFileName = ViewBindings.findChildViewById(rootView, R.id.tv_file_name);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      final TextView tvFileSize = ViewBindings.findChildViewById(rootView, R.id.tv_file_size);
      if (tvFileSize == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout, otherwise it throws ClassCastException.
      return new DialogImportAudioConfirmBinding((LinearLayout) rootView, tvFileDate, tvFileName,
          tvFileSize);
    }
    // For example, if only tv_file_size is absent, the first two lookups succeed, id ends as
    // R.id.tv_file_size, and the message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
