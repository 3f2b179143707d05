/*
 * Binds the popup_audio_record_edit layout: a FrameLayout root holding two IconTextCompoundView
 * children, itcDelete and itcRename. The inflate overloads inflate the layout without letting the
 * inflater attach it, add it to the parent only when attachToParent is true, and delegate to bind.
 * bind resolves itc_delete before itc_rename and calls the private constructor only once both are
 * present, so the public fields are never null.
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


public final class PopupAudioRecordEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcRename;

  private PopupAudioRecordEditBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcDelete, @NonNull IconTextCompoundView itcRename) {
    this.rootView = rootView;
    this.itcDelete = itcDelete;
    this.itcRename = itcRename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioRecordEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Because this form passes a null parent, the root's layout_width and layout_height attributes
    // are not turned into layout params. Use the three-argument form when those XML sizes should
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioRecordEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_record_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioRecordEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.itc_delete;
      IconTextCompoundView itcDelete =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_rename;
      IconTextCompoundView itcRename =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcRename == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a missing child is reported before a
      // wrong root type would be.
      return new PopupAudioRecordEditBinding((FrameLayout) rootView, itcDelete, itcRename);
    }
    // For example, a layout lacking itc_rename yields "Missing required view with ID:
    // com.elreren.app:id/itc_rename".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
