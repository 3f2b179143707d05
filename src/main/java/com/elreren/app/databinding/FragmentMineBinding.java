/*
 * Binds the views of the fragment_mine layout to typed fields, so callers skip repeated id lookups
 * and casts. Callers either call inflate, which builds the view tree and hands it to bind, or call
 * bind on a tree they already have. bind looks up each required id in a fixed order and returns a
 * binding only when every child is found. Three of the lookups are included layouts, which are
 * wrapped in their own bindings. The instance holds only final references into that one tree and
 * never queries it again.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.SettingItemView;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


/**
 * Instances come only from bind, because the constructor is private, and bind passes no null
 * reference, so every public field can be used without a null check.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to FrameLayout, so a
   * layout whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so callers reach only View methods unless they cast it themselves.
   */
  @NonNull
  public final View debugView;

  @NonNull
  public final FrameLayout editView;

  @NonNull
  public final CircleImageView iconAvatar;

  @NonNull
  public final IconTextCompoundView itcUid;

  @NonNull
  public final AspectRatioImageView ivBanner;

  /**
   * A nested binding rather than a view; bind builds it from the included view carrying this id
   * before this object is constructed.
   */
  @NonNull
  public final LayoutMineVipDataBinding layoutVipData;

  @NonNull
  public final LayoutMineVipRightBinding layoutVipRights;

  @NonNull
  public final LayoutMineVipStateBinding layoutVipState;

  @NonNull
  public final LinearLayout loggedInView;

  @NonNull
  public final SettingItemView settingAbout;

  @NonNull
  public final SettingItemView settingComputer;

  @NonNull
  public final SettingItemView settingContact;

  @NonNull
  public final SettingItemView settingInvite;

  @NonNull
  public final SettingItemView settingQuick;

  @NonNull
  public final SettingItemView settingRate;

  @NonNull
  public final SettingItemView settingRepo;

  @NonNull
  public final SettingItemView settingSet;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout unLoginView;

  @NonNull
  public final AspectRatioConstraintLayout userView;

  /**
   * Stores the references exactly as bind passes them; adding a view to the binding means adding a
   * field, a parameter here and a lookup in bind.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull View debugView,
      @NonNull FrameLayout editView, @NonNull CircleImageView iconAvatar,
      @NonNull IconTextCompoundView itcUid, @NonNull AspectRatioImageView ivBanner,
      @NonNull LayoutMineVipDataBinding layoutVipData,
      @NonNull LayoutMineVipRightBinding layoutVipRights,
      @NonNull LayoutMineVipStateBinding layoutVipState, @NonNull LinearLayout loggedInView,
      @NonNull SettingItemView settingAbout, @NonNull SettingItemView settingComputer,
      @NonNull SettingItemView settingContact, @NonNull SettingItemView settingInvite,
      @NonNull SettingItemView settingQuick, @NonNull SettingItemView settingRate,
      @NonNull SettingItemView settingRepo, @NonNull SettingItemView settingSet,
      @NonNull TextView tvUserName, @NonNull LinearLayout unLoginView,
      @NonNull AspectRatioConstraintLayout userView) {
    this.rootView = rootView;
    this.debugView = debugView;
    this.editView = editView;
    this.iconAvatar = iconAvatar;
    this.itcUid = itcUid;
    this.ivBanner = ivBanner;
    this.layoutVipData = layoutVipData;
    this.layoutVipRights = layoutVipRights;
    this.layoutVipState = layoutVipState;
    this.loggedInView = loggedInView;
    this.settingAbout = settingAbout;
    this.settingComputer = settingComputer;
    this.settingContact = settingContact;
    this.settingInvite = settingInvite;
    this.settingQuick = settingQuick;
    this.settingRate = settingRate;
    this.settingRepo = settingRepo;
    this.settingSet = settingSet;
    this.tvUserName = tvUserName;
    this.unLoginView = unLoginView;
    this.userView = userView;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added afterwards only when
   * attachToParent is true. Passing the parent still lets the inflater build layout params for the
   * root. A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Keeps the id most recently tried in id; the first null lookup breaks out of the labelled
   * block, so the code after the block runs only on failure and reports that id. Example: if every
   * lookup before R.id.setting_rate succeeds and setting_rate is absent, id holds
   * R.id.setting_rate and the exception names that resource. A view that exists but has the wrong
   * class fails at its cast, with a ClassCastException.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.debug_view;
      View debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.editView;
      FrameLayout editView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleImageView iconAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.itc_uid;
      IconTextCompoundView itcUid = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcUid == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      AspectRatioImageView ivBanner = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layoutVipData;
      // Included layouts are found as plain Views and wrapped before the next id is assigned.
      View layoutVipData = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipData == null) {
        break missingId;
      }
      // If this nested bind throws, the exception comes from the nested binding rather than from
      // the check at the end of this method, even though id still holds R.id.layoutVipData.
      LayoutMineVipDataBinding binding_layoutVipData = LayoutMineVipDataBinding.bind(layoutVipData);

      id = R.id.layoutVipRights;
      View layoutVipRights = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipRights == null) {
        break missingId;
      }
      LayoutMineVipRightBinding binding_layoutVipRights = LayoutMineVipRightBinding.bind(layoutVipRights);

      id = R.id.layoutVipState;
      View layoutVipState = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipState == null) {
        break missingId;
      }
      LayoutMineVipStateBinding binding_layoutVipState = LayoutMineVipStateBinding.bind(layoutVipState);

      id = R.id.logged_in_view;
      LinearLayout loggedInView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loggedInView == null) {
        break missingId;
      }

      id = R.id.setting_about;
      SettingItemView settingAbout = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.setting_computer;
      SettingItemView settingComputer = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingComputer == null) {
        break missingId;
      }

      id = R.id.setting_contact;
      SettingItemView settingContact = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingContact == null) {
        break missingId;
      }

      id = R.id.setting_invite;
      SettingItemView settingInvite = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingInvite == null) {
        break missingId;
      }

      id = R.id.setting_quick;
      SettingItemView settingQuick = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingQuick == null) {
        break missingId;
      }

      id = R.id.setting_rate;
      SettingItemView settingRate = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRate == null) {
        break missingId;
      }

      id = R.id.setting_repo;
      SettingItemView settingRepo = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingRepo == null) {
        break missingId;
      }

      id = R.id.setting_set;
      SettingItemView settingSet = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingSet == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.unLogin_view;
      LinearLayout unLoginView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unLoginView == null) {
        break missingId;
      }

      id = R.id.user_view;
      AspectRatioConstraintLayout userView = (AspectRatioConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast of rootView comes last, so a
      // root of the wrong class is reported only after all children were found.
      return new FragmentMineBinding((FrameLayout) rootView, debugView, editView, iconAvatar,
          itcUid, ivBanner, binding_layoutVipData, binding_layoutVipRights, binding_layoutVipState,
          loggedInView, settingAbout, settingComputer, settingContact, settingInvite, settingQuick,
          settingRate, settingRepo, settingSet, tvUserName, unLoginView, userView);
    }
    // getResourceName turns the numeric id into its resource name, so for example a missing
    // R.id.user_view is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller can ever hold a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
