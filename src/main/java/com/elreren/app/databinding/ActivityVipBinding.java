/*
 * Binds the activity_vip layout: a FrameLayout root and twenty-seven required child views. These
 * include three RecyclerViews, ten TextViews, five plain ImageViews and a TCToolbar. Both inflate
 * overloads end in bind, which resolves each id in a fixed order with a typed cast. bind calls the
 * private constructor only after all twenty-seven lookups succeed, so a binding never exists with
 * a null field. On the first absent view it throws a NullPointerException carrying that view's
 * resource name.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


/**
 * Fields are public final and set once in the private constructor. Callers read them directly, and
 * instances come only from bind, reached directly or through inflate.
 */
public final class ActivityVipBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView bg;

  /**
   * bgIcon1 and bgIcon2 are typed AspectRatioImageView, so the cast in bind throws
   * ClassCastException if the layout declares either as a different view class.
   */
  public final AspectRatioImageView bgIcon1;

  public final AspectRatioImageView bgIcon2;

  public final LinearLayout bottomView;

  /**
   * btnBuy is an AspectRatioFrameLayout rather than a button widget. tvBuy and tvBuyNoSubscribe
   * are separate TextViews, each looked up and required on its own.
   */
  public final AspectRatioFrameLayout btnBuy;

  public final IconTextCompoundView btnCompare;

  public final LinearLayout dataView;

  public final ImageView iconDiamond;

  public final ImageView iconNext;

  public final IconTextCompoundView itcDiscount;

  public final ImageView ivAgreeCheck;

  public final ImageView ivPriceExplanation;

  /**
   * Three RecyclerViews are bound here; this class sets no adapter or layout manager on any of
   * them.
   */
  public final RecyclerView rvMembers;

  public final RecyclerView rvRights1;

  public final RecyclerView rvRights2;

  public final TCToolbar toolbar;

  public final TextView tvAgreeLabel;

  public final TextView tvAgreement;

  public final TextView tvAutoRenewTip;

  public final TextView tvBuy;

  public final TextView tvBuyNoSubscribe;

  public final TextView tvDataSpace;

  public final TextView tvDataTime;

  public final TextView tvExpiredTime;

  public final TextView tvPrivacy;

  public final TextView tvVipAgreement;

  public final LinearLayout vipDataExpired;

  /**
   * Parameters follow the same order bind resolves the ids. Several share a type, for example ten
   * TextViews and three LinearLayouts, so a swapped pair would still compile yet bind the wrong
   * view.
   */
  private ActivityVipBinding(FrameLayout rootView, ImageView bg, AspectRatioImageView bgIcon1,
      AspectRatioImageView bgIcon2, LinearLayout bottomView, AspectRatioFrameLayout btnBuy,
      IconTextCompoundView btnCompare, LinearLayout dataView, ImageView iconDiamond,
      ImageView iconNext, IconTextCompoundView itcDiscount, ImageView ivAgreeCheck,
      ImageView ivPriceExplanation, RecyclerView rvMembers, RecyclerView rvRights1,
      RecyclerView rvRights2, TCToolbar toolbar, TextView tvAgreeLabel, TextView tvAgreement,
      TextView tvAutoRenewTip, TextView tvBuy, TextView tvBuyNoSubscribe, TextView tvDataSpace,
      TextView tvDataTime, TextView tvExpiredTime, TextView tvPrivacy, TextView tvVipAgreement,
      LinearLayout vipDataExpired) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgIcon1 = bgIcon1;
    this.bgIcon2 = bgIcon2;
    this.bottomView = bottomView;
    this.btnBuy = btnBuy;
    this.btnCompare = btnCompare;
    this.dataView = dataView;
    this.iconDiamond = iconDiamond;
    this.iconNext = iconNext;
    this.itcDiscount = itcDiscount;
    this.ivAgreeCheck = ivAgreeCheck;
    this.ivPriceExplanation = ivPriceExplanation;
    this.rvMembers = rvMembers;
    this.rvRights1 = rvRights1;
    this.rvRights2 = rvRights2;
    this.toolbar = toolbar;
    this.tvAgreeLabel = tvAgreeLabel;
    this.tvAgreement = tvAgreement;
    this.tvAutoRenewTip = tvAutoRenewTip;
    this.tvBuy = tvBuy;
    this.tvBuyNoSubscribe = tvBuyNoSubscribe;
    this.tvDataSpace = tvDataSpace;
    this.tvDataTime = tvDataTime;
    this.tvExpiredTime = tvExpiredTime;
    this.tvPrivacy = tvPrivacy;
    this.tvVipAgreement = tvVipAgreement;
    this.vipDataExpired = vipDataExpired;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityVipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a given parent only provides layout params, and addView below
    // performs the attach, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVipBinding bind(View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id on the view that failed. For
    // example, if bg through btn_compare resolve but data_view does not, the throw reports
    // R.id.data_view.
    missingId: {
      id = R.id.bg;
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_icon_1;
      // The cast runs only on a non-null result; a null still falls through to the check below,
      // but a wrong view class throws ClassCastException here rather than the missing-view error.
      AspectRatioImageView bgIcon1 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIcon1 == null) {
        break missingId;
      }

      id = R.id.bg_icon_2;
      AspectRatioImageView bgIcon2 = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIcon2 == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      AspectRatioFrameLayout btnBuy = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_compare;
      IconTextCompoundView btnCompare = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (btnCompare == null) {
        break missingId;
      }

      id = R.id.data_view;
      LinearLayout dataView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.icon_diamond;
      ImageView iconDiamond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDiamond == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.itc_discount;
      IconTextCompoundView itcDiscount = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDiscount == null) {
        break missingId;
      }

      id = R.id.iv_agree_check;
      ImageView ivAgreeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeCheck == null) {
        break missingId;
      }

      id = R.id.iv_price_explanation;
      ImageView ivPriceExplanation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPriceExplanation == null) {
        break missingId;
      }

      id = R.id.rv_members;
      // The three RecyclerView lookups use the same pattern, and each is required just like the
      // simple views.
      RecyclerView rvMembers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.rv_rights_1;
      RecyclerView rvRights1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights1 == null) {
        break missingId;
      }

      id = R.id.rv_rights_2;
      RecyclerView rvRights2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRights2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // toolbar is looked up by the shared id R.id.toolbar; only views under this root are
      // searched, so a toolbar elsewhere in the activity does not satisfy it.
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agree_label;
      TextView tvAgreeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeLabel == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_auto_renew_tip;
      TextView tvAutoRenewTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewTip == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      // tv_buy and tv_buy_no_subscribe are both mandatory, so the layout must contain both ids for
      // binding to succeed.
      TextView tvBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_no_subscribe;
      TextView tvBuyNoSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNoSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_data_space;
      TextView tvDataSpace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataSpace == null) {
        break missingId;
      }

      id = R.id.tv_data_time;
      TextView tvDataTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.vip_data_expired;
      // vip_data_expired is the last lookup; reaching the return below means all twenty-seven ids
      // resolved.
      LinearLayout vipDataExpired = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vipDataExpired == null) {
        break missingId;
      }

      // The root cast to FrameLayout happens only at this point, so a wrong root type is detected
      // after all child lookups have passed.
      return new ActivityVipBinding((FrameLayout) rootView, bg, bgIcon1, bgIcon2, bottomView, btnBuy, btnCompare, dataView, iconDiamond, iconNext, itcDiscount, ivAgreeCheck, ivPriceExplanation, rvMembers, rvRights1, rvRights2, toolbar, tvAgreeLabel, tvAgreement, tvAutoRenewTip, tvBuy, tvBuyNoSubscribe, tvDataSpace, tvDataTime, tvExpiredTime, tvPrivacy, tvVipAgreement, vipDataExpired);
    }
    // This point is reached only through a break, with id still holding the failing lookup. For
    // example, a layout lacking tv_privacy but containing every earlier view yields the resource
    // name of R.id.tv_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
