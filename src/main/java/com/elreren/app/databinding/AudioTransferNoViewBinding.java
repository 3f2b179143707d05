/*
 * Gives typed access to the views of the audio_transfer_no_view layout. The inflate overloads
 * inflate the layout and hand its root to bind. bind checks every child in a fixed order and
 * builds the object only when all seven are found; otherwise it throws a NullPointerException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioTransferPlaceView;
import com.elreren.app.view.aspectratio.AspectRatioImageView;



public final class AudioTransferNoViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as ConstraintLayout; bind casts the root to that type, so the layout must
   * have one at its top.
   */
  private final ConstraintLayout rootView;

  public final TextView buttonTransfer;

  public final GridLayout gridLayout;

  /**
   * place1 to place4 map to the ids place_1 to place_4, and bind searches for them in that order.
   */
  public final AudioTransferPlaceView place1;

  public final AudioTransferPlaceView place2;

  public final AudioTransferPlaceView place3;

  public final AudioTransferPlaceView place4;

  public final AspectRatioImageView placeImage;

  private AudioTransferNoViewBinding(ConstraintLayout rootView, TextView buttonTransfer,
      GridLayout gridLayout, AudioTransferPlaceView place1, AudioTransferPlaceView place2,
      AudioTransferPlaceView place3, AudioTransferPlaceView place4,
      AspectRatioImageView placeImage) {
    this.rootView = rootView;
    this.buttonTransfer = buttonTransfer;
    this.gridLayout = gridLayout;
    this.place1 = place1;
    this.place2 = place2;
    this.place3 = place3;
    this.place4 = place4;
    this.placeImage = placeImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AudioTransferNoViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioTransferNoViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root itself. When
    // attachToParent is true the root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.audio_transfer_no_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioTransferNoViewBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // Each failed check breaks out with id still set to the view just searched. Example: with
    // place_1 and place_3 both absent, the break comes at place_1, so only place_1 is reported.
    missingId: {
      id = R.id.button_transfer;
      TextView buttonTransfer = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransfer == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      // The result is cast to GridLayout on assignment, so a child with this id but of another
      // class throws ClassCastException instead of being reported missing.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.place_1;
      AudioTransferPlaceView place1 = ViewBindings.findChildViewById(rootView, id);
      if (place1 == null) {
        break missingId;
      }

      id = R.id.place_2;
      AudioTransferPlaceView place2 = ViewBindings.findChildViewById(rootView, id);
      if (place2 == null) {
        break missingId;
      }

      id = R.id.place_3;
      AudioTransferPlaceView place3 = ViewBindings.findChildViewById(rootView, id);
      if (place3 == null) {
        break missingId;
      }

      id = R.id.place_4;
      AudioTransferPlaceView place4 = ViewBindings.findChildViewById(rootView, id);
      if (place4 == null) {
        break missingId;
      }

      id = R.id.place_image;
      AspectRatioImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven children are found.
      return new AudioTransferNoViewBinding((ConstraintLayout) rootView, buttonTransfer, gridLayout,
          place1, place2, place3, place4, placeImage);
    }
    // getResourceName gives the package:type/name form, for example com.elreren.app:id/place_3,
    // rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
