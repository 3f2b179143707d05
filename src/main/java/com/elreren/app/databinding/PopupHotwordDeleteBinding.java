/*
 * Wraps the popup_hotword_delete layout, a FrameLayout root with a single delete
 * IconTextCompoundView. Inflating builds the tree and calls bind, which requires itc_delete to be
 * present and otherwise throws with that id's resource name.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;


public final class PopupHotwordDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  private PopupHotwordDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcDelete) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHotwordDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHotwordDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. The root is attached by the following addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_hotword_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHotwordDeleteBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.itc_delete;
      // With only one required child, the error path below can only ever report itc_delete.
      IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PopupHotwordDeleteBinding((FrameLayout) rootView, itcDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
