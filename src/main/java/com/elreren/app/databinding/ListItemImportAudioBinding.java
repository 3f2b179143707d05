/*
 * Wraps the list_item_import_audio layout: a ConstraintLayout root with a LinearLayout and
 * TextViews for date, name and size. inflate builds the tree and passes its root to bind. bind
 * resolves all four children before building the binding, or throws naming the first missing one.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;



public final class ListItemImportAudioBinding implements ViewBinding {
  /**
   * Root of the item, typed ConstraintLayout, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout child found by the import_view ID; it is not the root, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout importView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  private ListItemImportAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout importView, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.importView = importView;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_import_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImportAudioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and id holds the current ID. On a null result control leaves the block
    // with that ID, so only the earliest missing view, such as tv_name ahead of tv_size, is
    // reported.
    missingId: {
      id = R.id.import_view;
      LinearLayout importView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // All four views were found; the root cast expects a ConstraintLayout.
      return new ListItemImportAudioBinding((ConstraintLayout) rootView, importView, tvDate,
          tvName, tvSize);
    }
    // Turns the remaining ID into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
