/*
 * Binds the list_item_summary_template layout. A LinearLayout root holds a checked-state
 * FrameLayout, a focus image, a template image, an AspectRatioFrameLayout background and two text
 * views for name and state. inflate builds the tree, optionally attaches it, and passes the root
 * to bind. bind resolves all six children by id in a fixed order: checked_layout, iv_focus,
 * iv_template, template_bg, tv_template_name, tv_template_state. It builds the holder only when
 * every lookup succeeds. At the first failure it stops and throws a NullPointerException naming
 * that child, so later children are not checked.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


/**
 * The constructor is private and every field is final, so a holder is complete once bind returns
 * it.
 */
public final class ListItemSummaryTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkedLayout;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final AspectRatioFrameLayout templateBg;

  @NonNull
  public final TextView tvTemplateName;

  @NonNull
  public final TextView tvTemplateState;

  private ListItemSummaryTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout checkedLayout, @NonNull ImageView ivFocus,
      @NonNull ImageView ivTemplate, @NonNull AspectRatioFrameLayout templateBg,
      @NonNull TextView tvTemplateName, @NonNull TextView tvTemplateState) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.ivFocus = ivFocus;
    this.ivTemplate = ivTemplate;
    this.templateBg = templateBg;
    this.tvTemplateName = tvTemplateName;
    this.tvTemplateState = tvTemplateState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSummaryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSummaryTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Because attachToRoot is false, the inflater returns
    // the item root.
    View root = inflater.inflate(R.layout.list_item_summary_template, parent, false);
    // parent is used only in this branch, so attaching callers must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSummaryTemplateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checked_layout;
      FrameLayout checkedLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.iv_focus;
      ImageView ivFocus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.template_bg;
      // The found view is cast to AspectRatioFrameLayout. A view with this id but another type
      // throws a ClassCastException rather than a NullPointerException.
      AspectRatioFrameLayout templateBg =
          (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (templateBg == null) {
        break missingId;
      }

      id = R.id.tv_template_name;
      TextView tvTemplateName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      id = R.id.tv_template_state;
      TextView tvTemplateState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateState == null) {
        break missingId;
      }

      // All six lookups succeeded. The unchecked cast requires the layout's top element to be a
      // LinearLayout.
      return new ListItemSummaryTemplateBinding((LinearLayout) rootView, checkedLayout, ivFocus,
          ivTemplate, templateBg, tvTemplateName, tvTemplateState);
    }
    // id keeps the last value assigned. For example, if the first three children exist but
    // template_bg does not, id equals R.id.template_bg, and the message names template_bg while
    // the two text views go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
