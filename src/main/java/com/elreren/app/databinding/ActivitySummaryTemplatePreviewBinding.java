/*
 * Inflates the activity_summary_template_preview layout and keeps typed references to its
 * FrameLayout root and three child views. Both inflate overloads end in bind. bind looks up each
 * child by id and builds the binding only when all three are found, so every public field is
 * non-null once an instance exists.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.photoview.PhotoView;


public final class ActivitySummaryTemplatePreviewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final PhotoView imageView;

  public final ImageView ivClose;

  public final TextView tvDesc;

  private ActivitySummaryTemplatePreviewBinding(FrameLayout rootView, PhotoView imageView,
      ImageView ivClose, TextView tvDesc) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySummaryTemplatePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySummaryTemplatePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so here it only shapes the layout params.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_summary_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySummaryTemplatePreviewBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id on the first absent view. For
    // example, a tree missing only tv_desc reaches the throw with id = R.id.tv_desc.
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ActivitySummaryTemplatePreviewBinding((FrameLayout) rootView, imageView, ivClose,
          tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
