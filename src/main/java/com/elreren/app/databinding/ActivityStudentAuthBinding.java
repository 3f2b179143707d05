/*
 * Binds the activity_student_auth layout, whose root is a FrameLayout, to fifteen typed
 * descendants, among them a TCToolbar, two IconTextCompoundViews, four AspectRatioImageViews and a
 * RoundedImageView. Either inflate overload builds the tree and hands the root to bind. bind
 * checks every id in a fixed order, throws on the first one absent, and otherwise passes all
 * fifteen views with the root to the private constructor. Any binding that exists therefore has
 * every field non-null, all drawn from the single tree that getRoot returns.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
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

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioImageView;
import com.makeramen.roundedimageview.RoundedImageView;



public final class ActivityStudentAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final IconTextCompoundView itcChange;

  @NonNull
  public final IconTextCompoundView itcShare;

  @NonNull
  public final AspectRatioImageView ivBanner;

  @NonNull
  public final AspectRatioImageView ivFl1;

  @NonNull
  public final ImageView ivFlLock;

  @NonNull
  public final AspectRatioImageView ivR1;

  @NonNull
  public final AspectRatioImageView ivR2;

  @NonNull
  public final RoundedImageView ivUpload;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final LinearLayout llFlState;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvFlState;

  @NonNull
  public final TextView tvPlan;

  private ActivityStudentAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView btnInvite,
      @NonNull TextView buttonSubmit, @NonNull IconTextCompoundView itcChange,
      @NonNull IconTextCompoundView itcShare, @NonNull AspectRatioImageView ivBanner,
      @NonNull AspectRatioImageView ivFl1, @NonNull ImageView ivFlLock,
      @NonNull AspectRatioImageView ivR1, @NonNull AspectRatioImageView ivR2,
      @NonNull RoundedImageView ivUpload, @NonNull LinearLayout layoutUpload,
      @NonNull LinearLayout llFlState, @NonNull TCToolbar toolbar, @NonNull TextView tvFlState,
      @NonNull TextView tvPlan) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.buttonSubmit = buttonSubmit;
    this.itcChange = itcChange;
    this.itcShare = itcShare;
    this.ivBanner = ivBanner;
    this.ivFl1 = ivFl1;
    this.ivFlLock = ivFlLock;
    this.ivR1 = ivR1;
    this.ivR2 = ivR2;
    this.ivUpload = ivUpload;
    this.layoutUpload = layoutUpload;
    this.llFlState = llFlState;
    this.toolbar = toolbar;
    this.tvFlState = tvFlState;
    this.tvPlan = tvPlan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent, if given, only supplies layout params, and addView
    // below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_student_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentAuthBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // Fifteen lookups follow, each overwriting id before searching, so id always names the view
      // currently being resolved.
      id = R.id.btn_invite;
      TextView btnInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.itc_change;
      IconTextCompoundView itcChange = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcChange == null) {
        break missingId;
      }

      id = R.id.itc_share;
      IconTextCompoundView itcShare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcShare == null) {
        break missingId;
      }

      // Four of the ids, iv_banner, iv_fl1, iv_r1 and iv_r2, are cast to AspectRatioImageView. If
      // any of them resolves to a view of another type, a ClassCastException is thrown instead of
      // the missing-view error.
      id = R.id.iv_banner;
      AspectRatioImageView ivBanner = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_fl1;
      AspectRatioImageView ivFl1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFl1 == null) {
        break missingId;
      }

      id = R.id.iv_fl_lock;
      ImageView ivFlLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFlLock == null) {
        break missingId;
      }

      id = R.id.iv_r1;
      AspectRatioImageView ivR1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivR1 == null) {
        break missingId;
      }

      id = R.id.iv_r2;
      AspectRatioImageView ivR2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivR2 == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      // ivUpload is cast to RoundedImageView and layoutUpload to LinearLayout. The binding only
      // exposes these views and sets no listeners or content on them.
      RoundedImageView ivUpload = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layout_upload;
      LinearLayout layoutUpload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.ll_fl_state;
      LinearLayout llFlState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFlState == null) {
        break missingId;
      }

      // Order decides what is reported: with toolbar and tv_plan both absent, the search stops
      // here and only toolbar is named.
      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fl_state;
      TextView tvFlState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFlState == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only once every child has been found, and any other root
      // type throws ClassCastException here.
      return new ActivityStudentAuthBinding((FrameLayout) rootView, btnInvite, buttonSubmit,
          itcChange, itcShare, ivBanner, ivFl1, ivFlLock, ivR1, ivR2, ivUpload, layoutUpload,
          llFlState, toolbar, tvFlState, tvPlan);
    }
    // Built from id's resource name in package:type/entry form; for example, the message ends in
    // id/iv_upload when iv_upload is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
