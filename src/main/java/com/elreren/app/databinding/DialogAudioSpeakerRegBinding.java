/*
 * Holds typed references to the views of the dialog_audio_speaker_reg layout: a ConstraintLayout
 * root with title, top icon, content area, a MaxHeightRecyclerView and cancel and confirm buttons.
 * Inflation runs through the two-step inflate overload, which hands the resulting tree to bind.
 * bind checks six ids in turn and builds the instance only when all of them resolve. Otherwise it
 * throws, naming the first id that was not found.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.MaxHeightRecyclerView;


public final class DialogAudioSpeakerRegBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose covariant return type saves callers a cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView dialogTopIcon;

  /**
   * The lookup casts straight to this app-defined subclass, so the layout must declare that class,
   * or a subclass of it, under the recyclerView id.
   */
  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  private DialogAudioSpeakerRegBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull TextView dialogConfirmButton,
      @NonNull LinearLayout dialogContent, @NonNull TextView dialogTitle,
      @NonNull ImageView dialogTopIcon, @NonNull MaxHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.dialogTopIcon = dialogTopIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioSpeakerRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root's layout_ attributes get no container to turn them into
    // LayoutParams until the view is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSpeakerRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes the root's layout parameters.
    // The optional addView below does the attaching, and it needs a non-null parent whenever the
    // flag is true.
    View root = inflater.inflate(R.layout.dialog_audio_speaker_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSpeakerRegBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The ids are checked from dialog_cancel_button to recyclerView. If several are absent, only
    // the first in that order is reported.
    missingId: {
      id = R.id.dialog_cancel_button;
      TextView dialogCancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_button;
      TextView dialogConfirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_icon;
      ImageView dialogTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTopIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView =
          (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every local is non-null here, because any null lookup broke out of the block. The root
      // cast requires a ConstraintLayout at the top of the layout.
      return new DialogAudioSpeakerRegBinding((ConstraintLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogContent, dialogTitle, dialogTopIcon, recyclerView);
    }
    // Turns the numeric id into its package:type/entry name, so a missing recyclerView reports
    // com.elreren.app:id/recyclerView rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
