/*
 * Binds the activity_profile_setting layout, whose root is a LinearLayout, to ten typed child
 * views. inflate builds the tree, attaches it to parent only on request, and hands the root to
 * bind. bind resolves each id in turn and constructs the binding only when all ten are found.
 * Callers then read views such as the three SettingItemView rows straight from the public fields,
 * and getRoot returns the root that was passed to bind.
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
import de.hdodenhof.circleimageview.CircleImageView;
import com.elreren.app.view.SettingItemView;



public final class ActivityProfileSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final CircleImageView iconAvatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final FrameLayout settingAvatar;

  @NonNull
  public final SettingItemView settingModifyPhone;

  @NonNull
  public final SettingItemView settingNickname;

  @NonNull
  public final SettingItemView settingPhone;

  @NonNull
  public final FrameLayout settingUid;

  @NonNull
  public final TextView tvUserId;

  /**
   * Only bind calls this, with views it has already null-checked, so each field keeps its non-null
   * contract for the life of the binding.
   */
  private ActivityProfileSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDeleteAccount, @NonNull TextView btnLogout,
      @NonNull CircleImageView iconAvatar, @NonNull ImageView ivArrow,
      @NonNull FrameLayout settingAvatar, @NonNull SettingItemView settingModifyPhone,
      @NonNull SettingItemView settingNickname, @NonNull SettingItemView settingPhone,
      @NonNull FrameLayout settingUid, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogout = btnLogout;
    this.iconAvatar = iconAvatar;
    this.ivArrow = ivArrow;
    this.settingAvatar = settingAvatar;
    this.settingModifyPhone = settingModifyPhone;
    this.settingNickname = settingNickname;
    this.settingPhone = settingPhone;
    this.settingUid = settingUid;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no addView happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent, when given, supplies layout params, and the
    // attach below needs it to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one id is ever reported:
      // if both ivArrow and tv_user_id are absent, the error names ivArrow.
      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.icon_avatar;
      CircleImageView iconAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAvatar == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.setting_avatar;
      FrameLayout settingAvatar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingAvatar == null) {
        break missingId;
      }

      id = R.id.setting_modify_phone;
      // A found view is cast without a type check. If setting_modify_phone resolves to something
      // other than a SettingItemView, a ClassCastException is thrown instead of the missing-view
      // error.
      SettingItemView settingModifyPhone = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingModifyPhone == null) {
        break missingId;
      }

      id = R.id.setting_nickname;
      SettingItemView settingNickname = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingNickname == null) {
        break missingId;
      }

      id = R.id.setting_phone;
      SettingItemView settingPhone = (SettingItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingPhone == null) {
        break missingId;
      }

      id = R.id.setting_uid;
      FrameLayout settingUid = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingUid == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, so a wrong root type surfaces only once all
      // ten children have been found.
      return new ActivityProfileSettingBinding((LinearLayout) rootView, btnDeleteAccount, btnLogout,
          iconAvatar, ivArrow, settingAvatar, settingModifyPhone, settingNickname, settingPhone,
          settingUid, tvUserId);
    }
    // getResourceName turns the numeric id into package:type/entry form, which keeps the message
    // readable where the exception is logged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
