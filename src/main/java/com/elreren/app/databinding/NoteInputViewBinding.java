/*
 * Binds the note_input_view layout into a caller-supplied parent. That parent becomes the root,
 * with an IconTextCompoundView and a MarkerEditText looked up beneath it. Unlike inflate overloads
 * that create their own root, inflate here requires the parent, adds the layout's views to it, and
 * then binds the parent. bind throws naming the first of the two ids it cannot find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.MarkerEditText;
import com.elreren.app.view.IconTextCompoundView;



public final class NoteInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconTextCompoundView editPlaceholder;

  @NonNull
  public final MarkerEditText editText;

  private NoteInputViewBinding(@NonNull View rootView,
      @NonNull IconTextCompoundView editPlaceholder, @NonNull MarkerEditText editText) {
    this.rootView = rootView;
    this.editPlaceholder = editPlaceholder;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is given parent
    // itself and getRoot later returns that parent rather than a new view.
    inflater.inflate(R.layout.note_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NoteInputViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // edit_placeholder is searched first, so if both views are absent the message names it.
    missingId: {
      id = R.id.edit_placeholder;
      IconTextCompoundView editPlaceholder =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.edit_placeholder);
      if (editPlaceholder == null) {
        break missingId;
      }

      id = R.id.editText;
      MarkerEditText editText = (MarkerEditText) ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any view that contains both ids can
      // serve as the root.
      return new NoteInputViewBinding(rootView, editPlaceholder, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
