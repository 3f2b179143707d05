/*
 * Binds the seven child views of R.layout.activity_hear_impaired under a FrameLayout root. The
 * children mix plain TextViews with IconTextCompoundView, AspectRatioImageView, RoundedImageView
 * and TCToolbar widgets. inflate creates the tree and calls bind. bind resolves each id in turn
 * and either returns a binding holding every view or throws naming the first id that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;


public final class ActivityHearImpairedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final IconTextCompoundView itcChange;

  @NonNull
  public final IconTextCompoundView itcShare;

  @NonNull
  public final AspectRatioImageView ivTop;

  @NonNull
  public final RoundedImageView ivUpload;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvPlan;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private ActivityHearImpairedBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView buttonSubmit, @NonNull final IconTextCompoundView itcChange,
      @NonNull final IconTextCompoundView itcShare, @NonNull final AspectRatioImageView ivTop,
      @NonNull final RoundedImageView ivUpload, @NonNull final TCToolbar toolbar,
      @NonNull final TextView tvPlan) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.itcChange = itcChange;
    this.itcShare = itcShare;
    this.ivTop = ivTop;
    this.ivUpload = ivUpload;
    this.toolbar = toolbar;
    this.tvPlan = tvPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHearImpairedBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for a detached inflate: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHearImpairedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching keeps the inflated root as the return value. Any attachment
    // happens only through the addView below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_hear_impaired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHearImpairedBinding bind(@NonNull final View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // One labeled block lets a single throw site serve all seven lookups. id always holds the most
    // recent id tried.
    missingId: {
      id = R.id.button_submit;
      final TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.itc_change;
      // itc_change and itc_share are both cast to IconTextCompoundView. A view of another class
      // under either id throws ClassCastException here.
      final IconTextCompoundView itcChange = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcChange == null) {
        break missingId;
      }

      id = R.id.itc_share;
      final IconTextCompoundView itcShare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcShare == null) {
        break missingId;
      }

      id = R.id.iv_top;
      final AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      final RoundedImageView ivUpload = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      final TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      // All seven children were found at this point. The root is cast to FrameLayout, which throws
      // if the layout's root is a different class.
      return new ActivityHearImpairedBinding((FrameLayout) rootView, buttonSubmit, itcChange,
          itcShare, ivTop, ivUpload, toolbar, tvPlan);
    }
    // Example: a layout without tv_plan passes the first six checks and breaks with id set to
    // R.id.tv_plan. The exception message then names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
