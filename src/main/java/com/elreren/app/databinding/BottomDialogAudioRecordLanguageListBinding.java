/*
 * Gives typed access to the close icon and the RecyclerView of the
 * bottom_dialog_audio_record_language_list layout. The inflate overloads inflate the layout and
 * pass its root to bind. bind requires both children, looking up iv_close first, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;



public final class BottomDialogAudioRecordLanguageListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivClose;

  public final RecyclerView recyclerView;

  private BottomDialogAudioRecordLanguageListBinding(LinearLayout rootView, ImageView ivClose,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomDialogAudioRecordLanguageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogAudioRecordLanguageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout's root. If attachToParent is
    // true, parent receives the root through addView and so must be non-null.
    View root = inflater.inflate(R.layout.bottom_dialog_audio_record_language_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogAudioRecordLanguageListBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only with both children found; the cast requires the root to be a LinearLayout.
      return new BottomDialogAudioRecordLanguageListBinding((LinearLayout) rootView, ivClose,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
