/*
 * Holds typed views for the list_item_doc layout: a ConstraintLayout root with an
 * IconTextCompoundView for the date and TextViews for title and type. inflate creates the tree and
 * passes the root to bind. bind resolves the three children by ID or throws.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



public final class ListItemDocBinding implements ViewBinding {
  /**
   * Private root, typed ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ListItemDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextCompoundView itcDate, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.itcDate = itcDate;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDocBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and store each ID in id first, so a failure leaves id set to the
    // first missing view; for example, if tv_title is absent, tv_type is never searched.
    missingId: {
      id = R.id.itc_date;
      IconTextCompoundView itcDate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout and throws ClassCastException otherwise.
      return new ListItemDocBinding((ConstraintLayout) rootView, itcDate, tvTitle, tvType);
    }
    // Maps the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
