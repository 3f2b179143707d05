/*
 * Binds the easy_note_bottom_input_bar layout to typed fields. inflate builds the view tree from
 * the layout resource, adds it to a parent if asked, and hands the root to bind. bind looks up
 * each required child by id and wraps them all in one object. The LinearLayout root and its four
 * child views are fixed at construction, so callers read them straight from the public fields
 * whichever entry point they used.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



public final class EasyNoteBottomInputBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final EditText editText;

  @NonNull
  public final IconTextCompoundView itcEditPlaceholder;

  private EasyNoteBottomInputBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExpand, @NonNull TextView btnSend, @NonNull EditText editText,
      @NonNull IconTextCompoundView itcEditPlaceholder) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSend = btnSend;
    this.editText = editText;
    this.itcEditPlaceholder = itcEditPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a parent; use the
    // three-argument form with a parent when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies LayoutParams. Attaching by hand
    // below means the inflater returns the layout's own root rather than the parent, which it
    // returns when it attaches itself.
    View root = inflater.inflate(R.layout.easy_note_bottom_input_bar, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws a NullPointerException here, so a
      // parent is required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EasyNoteBottomInputBarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Views are checked in the order btnExpand, btnSend, editText, itc_edit_placeholder. If
    // several are absent, only the first in that order is reported.
    missingId: {
      id = R.id.btnExpand;
      ImageView btnExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnSend;
      TextView btnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.itc_edit_placeholder;
      IconTextCompoundView itcEditPlaceholder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcEditPlaceholder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a root of
      // another type throws ClassCastException at this point.
      return new EasyNoteBottomInputBarBinding((LinearLayout) rootView, btnExpand, btnSend,
          editText, itcEditPlaceholder);
    }
    // getResourceName gives the id's full resource name, so a layout without the send view yields
    // a message ending in id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
