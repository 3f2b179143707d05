package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.SettingItemView;



/**
 * Holds direct references to the views of the about-us layout. Every field is non-null on an
 * instance, because bind refuses to construct one with any view absent.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final LinearLayout rootView;

  /**
   * A view-ref for the widget with ID {@code icp}.
   */
  public final IconTextCompoundView icp;

  /**
   * A view-ref for the widget with ID {@code iv_version_arrow}.
   */
  public final ImageView ivVersionArrow;

  /**
   * A view-ref for the widget with ID {@code setting_agreement}.
   */
  public final SettingItemView settingAgreement;

  /**
   * A view-ref for the widget with ID {@code setting_personal}.
   */
  public final SettingItemView settingPersonal;

  /**
   * A view-ref for the widget with ID {@code setting_privacy}.
   */
  public final SettingItemView settingPrivacy;

  /**
   * A view-ref for the widget with ID {@code setting_repo}.
   */
  public final SettingItemView settingRepo;

  /**
   * A view-ref for the widget with ID {@code setting_third}.
   */
  public final SettingItemView settingThird;

  /**
   * A view-ref for the widget with ID {@code setting_version}.
   */
  public final LinearLayout settingVersion;

  /**
   * A view-ref for the widget with ID {@code tv_version}.
   */
  public final TextView tvVersion;

  /**
   * A view-ref for the widget with ID {@code tv_version_tip}.
   */
  public final TextView tvVersionTip;

  /**
   * A view-ref for the widget with ID {@code tv_version_title}.
   */
  public final TextView tvVersionTitle;

  /**
   * Private, so instances only come from bind, which has already checked each argument for null.
   */
  private ActivityAboutUsBinding(LinearLayout rootView,
      IconTextCompoundView icp, ImageView ivVersionArrow,
      SettingItemView settingAgreement, SettingItemView settingPersonal,
      SettingItemView settingPrivacy, SettingItemView settingRepo,
      SettingItemView settingThird, LinearLayout settingVersion,
      TextView tvVersion, TextView tvVersionTip,
      TextView tvVersionTitle) {
    this.rootView = rootView;
    this.icp = icp;
    this.ivVersionArrow = ivVersionArrow;
    this.settingAgreement = settingAgreement;
    this.settingPersonal = settingPersonal;
    this.settingPrivacy = settingPrivacy;
    this.settingRepo = settingRepo;
    this.settingThird = settingThird;
    this.settingVersion = settingVersion;
    this.tvVersion = tvVersion;
    this.tvVersionTip = tvVersionTip;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params on the root element are not resolved against any container.
   */
  public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand instead, so the
   * result wraps the inflated layout rather than the parent. With attachToParent true, a null
   * parent makes addView throw NullPointerException.
   */
  public static ActivityAboutUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutUsBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check. A break therefore leaves id naming
    // the first missing view, and later views are never looked up.
    missingId: {
      id = R.id.icp;
      // A view of another type under this ID fails the cast with ClassCastException before
      // reaching the null check.
      IconTextCompoundView icp = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (icp == null) {
        break missingId;
      }

      id = R.id.iv_version_arrow;
      ImageView ivVersionArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVersionArrow == null) {
        break missingId;
      }

      id = R.id.setting_agreement;
      SettingItemView settingAgreement = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingAgreement == null) {
        break missingId;
      }

      id = R.id.setting_personal;
      SettingItemView settingPersonal = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPersonal == null) {
        break missingId;
      }

      id = R.id.setting_privacy;
      SettingItemView settingPrivacy = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_repo;
      SettingItemView settingRepo = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRepo == null) {
        break missingId;
      }

      id = R.id.setting_third;
      SettingItemView settingThird = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingThird == null) {
        break missingId;
      }

      id = R.id.setting_version;
      LinearLayout settingVersion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_tip;
      TextView tvVersionTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTip == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityAboutUsBinding((LinearLayout) rootView, icp, ivVersionArrow,
          settingAgreement, settingPersonal, settingPrivacy, settingRepo, settingThird,
          settingVersion, tvVersion, tvVersionTip, tvVersionTitle);
    }
    // Turns the numeric ID into a readable name, e.g. "com.elreren.app:id/setting_repo", so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
