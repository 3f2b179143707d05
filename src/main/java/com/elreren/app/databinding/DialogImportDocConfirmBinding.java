/*
 * Binds the dialog_import_doc_confirm layout, giving typed access to a LinearLayout root and three
 * TextViews for file date, name and size. Its fields and lookup order mirror those of the audio
 * confirmation binding. inflate builds the views and hands them to bind, which returns only when
 * all three ids resolve.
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


public final class DialogImportDocConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private DialogImportDocConfirmBinding(@NonNull final LinearLayout rootView,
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
  public static DialogImportDocConfirmBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportDocConfirmBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent set, parent must be non-null for addView; the inflater itself never
    // attaches, so the view is added at most once.
    final View root = inflater.inflate(R.layout.dialog_import_doc_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportDocConfirmBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result from any lookup jumps to the code after this block, skipping the constructor.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogImportDocConfirmBinding((LinearLayout) rootView, tvFileDate, tvFileName,
          tvFileSize);
    }
    // If tv_file_date is absent, the first lookup breaks at once with id equal to
    // R.id.tv_file_date, so that name goes into the message and the other two ids are never
    // searched.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
