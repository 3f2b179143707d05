/*
 * Maps the fragment_home layout, whose root is a CoordinatorLayout, to twenty public view fields.
 * They cover an app bar, a banner and its container, two icons, aspect-ratio import and realtime
 * layouts in two sizes, several IconTextCompoundView entries, a tab layout and a ViewPager.
 * inflate builds the tree and passes it to bind, the only caller of the private constructor. bind
 * looks up each field's id in field order and constructs the binding only after all twenty lookups
 * succeed; the first missing one aborts with a NullPointerException naming that id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioConstraintLayout;
import com.elreren.app.view.aspectratio.AspectRatioLinearLayout;
import com.youth.banner.Banner;
import com.elreren.app.view.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;



public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root is typed as CoordinatorLayout; getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Banner comes from the com.youth.banner library; like every field here it is only found by id,
   * and no setup is done in this class.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final AppCompatImageView iconCheckIn;

  /**
   * iconCheckIn is an AppCompatImageView while iconSearch is a plain ImageView. The generic lookup
   * result is cast at assignment, so the field types must match the layout's views or a
   * ClassCastException follows.
   */
  @NonNull
  public final ImageView iconSearch;

  /**
   * importView and realtimeView are AspectRatioConstraintLayout, while their Small counterparts
   * are AspectRatioLinearLayout; all four are required, so the layout must contain both sizes of
   * each.
   */
  @NonNull
  public final AspectRatioConstraintLayout importView;

  @NonNull
  public final AspectRatioLinearLayout importViewSmall;

  /**
   * itcEasyNote and itcMeeting share the IconTextCompoundView type with the six toolview fields
   * below; each has its own id and its own null check.
   */
  @NonNull
  public final IconTextCompoundView itcEasyNote;

  @NonNull
  public final IconTextCompoundView itcMeeting;

  @NonNull
  public final AspectRatioConstraintLayout realtimeView;

  @NonNull
  public final AspectRatioLinearLayout realtimeViewSmall;

  @NonNull
  public final LinearLayout spin;

  /**
   * SlidingTabLayout is this app's own tab view, from com.elreren.app.view.tablayout.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final IconTextCompoundView toolviewCaifang;

  @NonNull
  public final IconTextCompoundView toolviewClassroom;

  @NonNull
  public final IconTextCompoundView toolviewInternal;

  @NonNull
  public final IconTextCompoundView toolviewQuick;

  @NonNull
  public final IconTextCompoundView toolviewQuzheng;

  @NonNull
  public final IconTextCompoundView toolviewTranslate;

  /**
   * This is the last lookup in bind, so reaching it means all nineteen earlier views were found.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind passes the twenty views in the same order as the fields, so any reordering of
   * parameters here must be matched in that call.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner banner, @NonNull LinearLayout bannerContainer,
      @NonNull AppCompatImageView iconCheckIn, @NonNull ImageView iconSearch,
      @NonNull AspectRatioConstraintLayout importView,
      @NonNull AspectRatioLinearLayout importViewSmall, @NonNull IconTextCompoundView itcEasyNote,
      @NonNull IconTextCompoundView itcMeeting, @NonNull AspectRatioConstraintLayout realtimeView,
      @NonNull AspectRatioLinearLayout realtimeViewSmall, @NonNull LinearLayout spin,
      @NonNull SlidingTabLayout tabLayout, @NonNull IconTextCompoundView toolviewCaifang,
      @NonNull IconTextCompoundView toolviewClassroom,
      @NonNull IconTextCompoundView toolviewInternal, @NonNull IconTextCompoundView toolviewQuick,
      @NonNull IconTextCompoundView toolviewQuzheng,
      @NonNull IconTextCompoundView toolviewTranslate, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.iconCheckIn = iconCheckIn;
    this.iconSearch = iconSearch;
    this.importView = importView;
    this.importViewSmall = importViewSmall;
    this.itcEasyNote = itcEasyNote;
    this.itcMeeting = itcMeeting;
    this.realtimeView = realtimeView;
    this.realtimeViewSmall = realtimeViewSmall;
    this.spin = spin;
    this.tabLayout = tabLayout;
    this.toolviewCaifang = toolviewCaifang;
    this.toolviewClassroom = toolviewClassroom;
    this.toolviewInternal = toolviewInternal;
    this.toolviewQuick = toolviewQuick;
    this.toolviewQuzheng = toolviewQuzheng;
    this.toolviewTranslate = toolviewTranslate;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so no parent-derived
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the CoordinatorLayout root itself, which
    // bind needs. When attachment is requested, it is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each step stores an id before its lookup, so a break leaves id pointing at the first missing
    // view. For example, with app_bar, banner and banner_container present and icon_checkIn
    // absent, the fourth check breaks, the other sixteen ids are never searched, and the exception
    // names icon_checkIn.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, R.id.banner_container);
      if (bannerContainer == null) {
        break missingId;
      }

      // Id names mix cases, such as icon_checkIn and itc_easyNote; the R.id constants must match
      // the layout's ids exactly.
      id = R.id.icon_checkIn;
      AppCompatImageView iconCheckIn = ViewBindings.findChildViewById(rootView, R.id.icon_checkIn);
      if (iconCheckIn == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, R.id.icon_search);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.import_view;
      AspectRatioConstraintLayout importView = ViewBindings.findChildViewById(rootView, R.id.import_view);
      if (importView == null) {
        break missingId;
      }

      id = R.id.import_view_small;
      AspectRatioLinearLayout importViewSmall = ViewBindings.findChildViewById(rootView, R.id.import_view_small);
      if (importViewSmall == null) {
        break missingId;
      }

      id = R.id.itc_easyNote;
      IconTextCompoundView itcEasyNote = ViewBindings.findChildViewById(rootView, R.id.itc_easyNote);
      if (itcEasyNote == null) {
        break missingId;
      }

      id = R.id.itc_meeting;
      IconTextCompoundView itcMeeting = ViewBindings.findChildViewById(rootView, R.id.itc_meeting);
      if (itcMeeting == null) {
        break missingId;
      }

      id = R.id.realtime_view;
      AspectRatioConstraintLayout realtimeView = ViewBindings.findChildViewById(rootView, R.id.realtime_view);
      if (realtimeView == null) {
        break missingId;
      }

      id = R.id.realtime_view_small;
      AspectRatioLinearLayout realtimeViewSmall = ViewBindings.findChildViewById(rootView, R.id.realtime_view_small);
      if (realtimeViewSmall == null) {
        break missingId;
      }

      id = R.id.spin;
      LinearLayout spin = ViewBindings.findChildViewById(rootView, R.id.spin);
      if (spin == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolview_caifang;
      IconTextCompoundView toolviewCaifang = ViewBindings.findChildViewById(rootView, R.id.toolview_caifang);
      if (toolviewCaifang == null) {
        break missingId;
      }

      id = R.id.toolview_classroom;
      IconTextCompoundView toolviewClassroom = ViewBindings.findChildViewById(rootView, R.id.toolview_classroom);
      if (toolviewClassroom == null) {
        break missingId;
      }

      id = R.id.toolview_internal;
      IconTextCompoundView toolviewInternal = ViewBindings.findChildViewById(rootView, R.id.toolview_internal);
      if (toolviewInternal == null) {
        break missingId;
      }

      id = R.id.toolview_quick;
      IconTextCompoundView toolviewQuick = ViewBindings.findChildViewById(rootView, R.id.toolview_quick);
      if (toolviewQuick == null) {
        break missingId;
      }

      id = R.id.toolview_quzheng;
      IconTextCompoundView toolviewQuzheng = ViewBindings.findChildViewById(rootView, R.id.toolview_quzheng);
      if (toolviewQuzheng == null) {
        break missingId;
      }

      id = R.id.toolview_translate;
      IconTextCompoundView toolviewTranslate = ViewBindings.findChildViewById(rootView, R.id.toolview_translate);
      if (toolviewTranslate == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CoordinatorLayout; a different root type throws
      // ClassCastException after every lookup has passed.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appBar, banner, bannerContainer,
          iconCheckIn, iconSearch, importView, importViewSmall, itcEasyNote, itcMeeting,
          realtimeView, realtimeViewSmall, spin, tabLayout, toolviewCaifang, toolviewClassroom,
          toolviewInternal, toolviewQuick, toolviewQuzheng, toolviewTranslate, viewPager);
    }
    // This is reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
