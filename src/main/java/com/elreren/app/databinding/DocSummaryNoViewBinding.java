/*
 * Gives typed access to the views of the doc_summary_no_view layout: a ConstraintLayout root
 * holding a submit TextView, a GridLayout, an IconTextCompoundView, four AudioTransferPlaceView
 * children, an AspectRatioImageView and a FrameLayout. inflate creates the layout and passes its
 * root to bind, or callers call bind on an existing root. bind finds every child directly by id;
 * there is no nested include binding here. The object is built only when all nine lookups succeed;
 * otherwise a NullPointerException names the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioTransferPlaceView;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


/** @noinspection ALL*/
public final class DocSummaryNoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final IconTextCompoundView itcSummaryTemplate;

  @NonNull
  public final AudioTransferPlaceView place1;

  @NonNull
  public final AudioTransferPlaceView place2;

  @NonNull
  public final AudioTransferPlaceView place3;

  @NonNull
  public final AudioTransferPlaceView place4;

  @NonNull
  public final AspectRatioImageView placeImage;

  @NonNull
  public final FrameLayout summaryTemplateLayout;

  /**
   * Private, so instances come only from bind, after all nine children have been found non-null.
   */
  private DocSummaryNoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull GridLayout gridLayout,
      @NonNull IconTextCompoundView itcSummaryTemplate, @NonNull AudioTransferPlaceView place1,
      @NonNull AudioTransferPlaceView place2, @NonNull AudioTransferPlaceView place3,
      @NonNull AudioTransferPlaceView place4, @NonNull AspectRatioImageView placeImage,
      @NonNull FrameLayout summaryTemplateLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.gridLayout = gridLayout;
    this.itcSummaryTemplate = itcSummaryTemplate;
    this.place1 = place1;
    this.place2 = place2;
    this.place3 = place3;
    this.place4 = place4;
    this.placeImage = placeImage;
    this.summaryTemplateLayout = summaryTemplateLayout;
  }

  /**
   * Returns the ConstraintLayout given to bind. The cast there requires the layout's root to be of
   * that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so adding the root to the screen is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view manually, so root is the layout's root rather
    // than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.doc_summary_no_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSummaryNoViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported.
    int id;
    // Lookups run in a fixed order, from button_submit through summary_template_layout, and id is
    // set before each one. If gridLayout and place_1 are both missing, the block exits at
    // gridLayout, so only that id is reported.
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, R.id.button_submit);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.gridLayout);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.itc_summary_template;
      IconTextCompoundView itcSummaryTemplate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, R.id.itc_summary_template);
      if (itcSummaryTemplate == null) {
        break missingId;
      }

      id = R.id.place_1;
      // The four place views are found separately, so each needs its own distinct id in the layout
      // for the cast and the null check to apply.
      AudioTransferPlaceView place1 = (AudioTransferPlaceView) ViewBindings.findChildViewById(rootView, R.id.place_1);
      if (place1 == null) {
        break missingId;
      }

      id = R.id.place_2;
      AudioTransferPlaceView place2 = (AudioTransferPlaceView) ViewBindings.findChildViewById(rootView, R.id.place_2);
      if (place2 == null) {
        break missingId;
      }

      id = R.id.place_3;
      AudioTransferPlaceView place3 = (AudioTransferPlaceView) ViewBindings.findChildViewById(rootView, R.id.place_3);
      if (place3 == null) {
        break missingId;
      }

      id = R.id.place_4;
      AudioTransferPlaceView place4 = (AudioTransferPlaceView) ViewBindings.findChildViewById(rootView, R.id.place_4);
      if (place4 == null) {
        break missingId;
      }

      id = R.id.place_image;
      AspectRatioImageView placeImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, R.id.place_image);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.summary_template_layout;
      FrameLayout summaryTemplateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.summary_template_layout);
      if (summaryTemplateLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root cast assumes a ConstraintLayout.
      return new DocSummaryNoViewBinding((ConstraintLayout) rootView, buttonSubmit, gridLayout,
          itcSummaryTemplate, place1, place2, place3, place4, placeImage, summaryTemplateLayout);
    }
    // Converts the id stored at the break into its resource name, giving a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
