/*
 * Binds the fragment_audio_note layout, a LinearLayout root holding a MarkerEditText, a
 * LinearLayout at empty_layout and a RecyclerView at rv_imgs, to final typed fields. inflate
 * creates the tree and attaches it if asked. bind then looks up each child by id, stops at the
 * first missing one with a NullPointerException that names it, and builds the binding only when
 * all three are found.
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
import com.elreren.app.ui.audio.view.MarkerEditText;



public final class FragmentAudioNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The editText id is read as an EditText by EasyNoteBottomInputBarBinding, but this layout must
   * hold a MarkerEditText there or the cast in bind fails.
   */
  @NonNull
  public final MarkerEditText editText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView rvImgs;

  private FragmentAudioNoteBinding(@NonNull LinearLayout rootView,
      @NonNull MarkerEditText editText, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView rvImgs) {
    this.rootView = rootView;
    this.editText = editText;
    this.emptyLayout = emptyLayout;
    this.rvImgs = rvImgs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides LayoutParams; attaching is done separately so bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.fragment_audio_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioNoteBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The order is editText, empty_layout, rv_imgs, so a layout missing both rv_imgs and
    // empty_layout reports empty_layout.
    missingId: {
      id = R.id.editText;
      MarkerEditText editText = (MarkerEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all child lookups, so a wrong root type only
      // throws once the children are found.
      return new FragmentAudioNoteBinding((LinearLayout) rootView, editText, emptyLayout, rvImgs);
    }
    // For example, a layout without rv_imgs gives a message ending in id/rv_imgs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
