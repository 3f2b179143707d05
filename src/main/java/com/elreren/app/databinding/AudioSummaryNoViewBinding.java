/*
 * Gives typed access to the five child views of the audio_summary_no_view layout, whose root is a
 * ConstraintLayout: two TextViews, an IconTextCompoundView, an AspectRatioImageView and a
 * FrameLayout. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind resolves the children by id and builds the binding only when all five exist.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class AudioSummaryNoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView desc;

  @NonNull
  public final IconTextCompoundView itcSummaryTemplate;

  @NonNull
  public final AspectRatioImageView placeImage;

  @NonNull
  public final FrameLayout summaryTemplateLayout;

  private AudioSummaryNoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull TextView desc,
      @NonNull IconTextCompoundView itcSummaryTemplate, @NonNull AspectRatioImageView placeImage,
      @NonNull FrameLayout summaryTemplateLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.desc = desc;
    this.itcSummaryTemplate = itcSummaryTemplate;
    this.placeImage = placeImage;
    this.summaryTemplateLayout = summaryTemplateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSummaryNoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind works on the layout's own ConstraintLayout root. When
    // attachToParent is true the view is added afterwards, and a null parent would then throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.audio_summary_no_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSummaryNoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Example: if desc is missing, the button_submit lookup has already succeeded, id holds
      // R.id.desc when the block breaks, and the three later ids are not looked up.
      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.itc_summary_template;
      IconTextCompoundView itcSummaryTemplate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSummaryTemplate == null) {
        break missingId;
      }

      id = R.id.place_image;
      AspectRatioImageView placeImage = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.summary_template_layout;
      FrameLayout summaryTemplateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryTemplateLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeed, so a layout with
      // another root type fails here with ClassCastException rather than earlier.
      return new AudioSummaryNoViewBinding((ConstraintLayout) rootView, buttonSubmit, desc,
          itcSummaryTemplate, placeImage, summaryTemplateLayout);
    }
    // The name comes from the root's Resources and includes the package and type, for example
    // package:id/desc when desc is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
