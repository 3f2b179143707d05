/*
 * View binding for the activity_mine layout, whose LinearLayout root holds a TCToolbar and three
 * SettingItemView rows. bind() resolves them in the order toolbar, setting_set, setting_about,
 * setting_feedback. It returns a binding only when all four exist; otherwise the id of the first
 * missing one goes into a NullPointerException. Both inflate() overloads route through bind(), so
 * they fail the same way.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elreren.app.view.SettingItemView;
import com.elreren.app.view.TCToolbar;

import com.elreren.app.R;

public final class ActivityMineBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TCToolbar toolbar;
  public final SettingItemView settingSet;
  public final SettingItemView settingAbout;
  public final SettingItemView settingFeedback;

  private ActivityMineBinding(LinearLayout rootView, TCToolbar toolbar, SettingItemView settingSet, SettingItemView settingAbout, SettingItemView settingFeedback) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.settingSet = settingSet;
    this.settingAbout = settingAbout;
    this.settingFeedback = settingFeedback;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root to parent. The root joins parent only through addView,
   * which requires parent to be non-null.
   */
  public static ActivityMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMineBinding bind(View rootView) {
    int id = R.id.toolbar;
    TCToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.setting_set;
      SettingItemView settingSet = ViewBindings.findChildViewById(rootView, id);
      if (settingSet != null) {
        id = R.id.setting_about;
        SettingItemView settingAbout = ViewBindings.findChildViewById(rootView, id);
        if (settingAbout != null) {
          id = R.id.setting_feedback;
          SettingItemView settingFeedback = ViewBindings.findChildViewById(rootView, id);
          if (settingFeedback != null) {
            // Unlike the other screen bindings here, the root is cast to LinearLayout, so the
            // layout's top element must be a LinearLayout or a subclass of it.
            return new ActivityMineBinding((LinearLayout) rootView, toolbar, settingSet, settingAbout, settingFeedback);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
