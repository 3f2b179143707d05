/*
 * Holds typed references to the views of the list_item_audio_transfer_header layout: a
 * LinearLayout root, an ExpandableTextWithTagsLayout and a RecyclerView. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up each child by ID once. Callers
 * then read the public fields instead of searching the tree again.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.ExpandableTextWithTagsLayout;



public final class ListItemAudioTransferHeaderBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableTextWithTagsLayout expandableTextWithTagsLayout;

  @NonNull
  public final RecyclerView rvImgs;

  private ListItemAudioTransferHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextWithTagsLayout expandableTextWithTagsLayout,
      @NonNull RecyclerView rvImgs) {
    this.rootView = rootView;
    this.expandableTextWithTagsLayout = expandableTextWithTagsLayout;
    this.rvImgs = rvImgs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAudioTransferHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAudioTransferHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent, so
    // bind gets the right view while parent still supplies layout parameters. When attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_audio_transfer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAudioTransferHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up last, so breaking out of this block lets the code after it
    // report exactly the first view not found. Because lookups run in order, a missing earlier
    // view hides any later ones.
    missingId: {
      id = R.id.expandableTextWithTagsLayout;
      ExpandableTextWithTagsLayout expandableTextWithTagsLayout = (ExpandableTextWithTagsLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableTextWithTagsLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      // The cast expects the LinearLayout root of this layout; a view of another type fails here
      // with ClassCastException.
      return new ListItemAudioTransferHeaderBinding((LinearLayout) rootView,
          expandableTextWithTagsLayout, rvImgs);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view by its XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
