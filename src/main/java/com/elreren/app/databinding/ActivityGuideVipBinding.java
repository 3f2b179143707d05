/*
 * Gives typed access to the twenty child views of R.layout.activity_guide_vip, which sit under a
 * FrameLayout root. Both inflate methods end in bind. bind looks up each child by id in a fixed
 * order. It either builds the binding with all of them or throws an exception naming the first id
 * it could not find. The private constructor only stores what bind passes in, so every instance
 * holds a found reference for each view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;


public final class ActivityGuideVipBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to FrameLayout. getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bgBtn1;

  @NonNull
  public final AspectRatioFrameLayout btnBuy;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView iconDiamond;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final TextView noTrailLabel;

  @NonNull
  public final AspectRatioFrameLayout noTrialGifBg;

  @NonNull
  public final LinearLayout noTrialLayout;

  @NonNull
  public final RecyclerView rvRights1;

  @NonNull
  public final RecyclerView rvRights2;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView trailLabel;

  @NonNull
  public final LinearLayout trialLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTrailDuration;

  @NonNull
  public final TextView tvTrailStartDate;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * Assigns each argument to its field without checks. Only bind calls it, and bind has already
   * rejected any null lookup result, so no field is ever left null.
   */
  private ActivityGuideVipBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView bg,
      @NonNull final ImageView bgBtn1, @NonNull final AspectRatioFrameLayout btnBuy,
      @NonNull final TextView btnSkip, @NonNull final ImageView iconDiamond,
      @NonNull final ImageView iconNext, @NonNull final TextView noTrailLabel,
      @NonNull final AspectRatioFrameLayout noTrialGifBg,
      @NonNull final LinearLayout noTrialLayout, @NonNull final RecyclerView rvRights1,
      @NonNull final RecyclerView rvRights2, @NonNull final TCToolbar toolbar,
      @NonNull final TextView trailLabel, @NonNull final LinearLayout trialLayout,
      @NonNull final TextView tvAgreement, @NonNull final TextView tvBuy,
      @NonNull final TextView tvPrivacy, @NonNull final TextView tvTrailDuration,
      @NonNull final TextView tvTrailStartDate, @NonNull final TextView tvVipAgreement) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgBtn1 = bgBtn1;
    this.btnBuy = btnBuy;
    this.btnSkip = btnSkip;
    this.iconDiamond = iconDiamond;
    this.iconNext = iconNext;
    this.noTrailLabel = noTrailLabel;
    this.noTrialGifBg = noTrialGifBg;
    this.noTrialLayout = noTrialLayout;
    this.rvRights1 = rvRights1;
    this.rvRights2 = rvRights2;
    this.toolbar = toolbar;
    this.trailLabel = trailLabel;
    this.trialLayout = trialLayout;
    this.tvAgreement = tvAgreement;
    this.tvBuy = tvBuy;
    this.tvPrivacy = tvPrivacy;
    this.tvTrailDuration = tvTrailDuration;
    this.tvTrailStartDate = tvTrailStartDate;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideVipBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and asks for no attachment. The result has no parent-derived layout
    // parameters and is not yet part of any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideVipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. The view returned is the layout's root, not the parent.
    final View root = inflater.inflate(R.layout.activity_guide_vip, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view of this layout, whether it was just inflated or is already on screen.
   * The root must be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityGuideVipBinding bind(@NonNull final View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup. After a break it still names the view that was not found,
      // which the throw below needs.
      id = R.id.bg;
      // findChildViewById returns null when no child carries the id. A view that exists but has
      // another class fails this cast with ClassCastException instead of reaching the missing-view
      // message.
      final ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // Lookups run in field order. Once one fails, the remaining ones are never attempted, so
      // only the first absent view is reported.
      id = R.id.bg_btn1;
      final ImageView bgBtn1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgBtn1 == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      final AspectRatioFrameLayout btnBuy = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      final TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.icon_diamond;
      final ImageView iconDiamond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDiamond == null) {
        break missingId;
      }

      id = R.id.icon_next;
      final ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.no_trail_label;
      final TextView noTrailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTrailLabel == null) {
        break missingId;
      }

      id = R.id.no_trial_gif_bg;
      final AspectRatioFrameLayout noTrialGifBg = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noTrialGifBg == null) {
        break missingId;
      }

      id = R.id.no_trial_layout;
      final LinearLayout noTrialLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noTrialLayout == null) {
        break missingId;
      }

      id = R.id.rv_rights_1;
      final RecyclerView rvRights1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights1 == null) {
        break missingId;
      }

      id = R.id.rv_rights_2;
      final RecyclerView rvRights2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trail_label;
      final TextView trailLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trailLabel == null) {
        break missingId;
      }

      id = R.id.trial_layout;
      final LinearLayout trialLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trialLayout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      final TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      final TextView tvBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      final TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_trail_duration;
      final TextView tvTrailDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrailDuration == null) {
        break missingId;
      }

      id = R.id.tv_trail_start_date;
      final TextView tvTrailStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrailStartDate == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      final TextView tvVipAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded. The cast of the root to FrameLayout
      // is the last check made.
      return new ActivityGuideVipBinding((FrameLayout) rootView, bg, bgBtn1, btnBuy, btnSkip,
          iconDiamond, iconNext, noTrailLabel, noTrialGifBg, noTrialLayout, rvRights1, rvRights2,
          toolbar, trailLabel, trialLayout, tvAgreement, tvBuy, tvPrivacy, tvTrailDuration,
          tvTrailStartDate, tvVipAgreement);
    }
    // Example: if bg and bg_btn1 are found but btn_buy is not, id still holds R.id.btn_buy.
    // getResourceName then turns it into the resource name that ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than returning a partial binding, so a caller never receives a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
