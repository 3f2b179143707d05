/*
 * Wraps the popup_easy_note_menu layout, a FrameLayout holding delete and edit
 * IconTextCompoundView entries. The inflate overloads build the tree and pass it to bind. bind
 * resolves itc_delete, then itc_edit, and throws naming the first absent id, so callers never
 * receive a binding with a missing entry.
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


public final class PopupEasyNoteMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcEdit;

  private PopupEasyNoteMenuBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcDelete, @NonNull IconTextCompoundView itcEdit) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
    this.itcEdit = itcEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEasyNoteMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEasyNoteMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. It is
    // added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_easy_note_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEasyNoteMenuBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.itc_delete;
      // The cast relies on the layout declaring this id on an IconTextCompoundView; a different
      // view type fails with ClassCastException.
      IconTextCompoundView itcDelete = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_edit;
      IconTextCompoundView itcEdit = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEdit == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the type getRoot returns.
      return new PopupEasyNoteMenuBinding((FrameLayout) rootView, itcDelete, itcEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
