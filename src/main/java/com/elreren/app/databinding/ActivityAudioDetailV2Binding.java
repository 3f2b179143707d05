/*
 * Gives typed access to the views of the audio detail layout activity_audio_detail_v2: navigation
 * and bottom bars, a title edit icon, date and duration views, the audio name text, and a tab
 * layout with a ViewPager2. Either inflate overload leads to bind, which resolves eight views by
 * ID one after another and constructs the object only when all are found. The fields are public
 * and final and are set once in the private constructor. A missing view aborts binding with a
 * NullPointerException naming its ID.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioDetailBottomBar;
import com.elreren.app.ui.detail.view.AudioDetailNavBar;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.tablayout.SlidingTabVp2Layout;



public final class ActivityAudioDetailV2Binding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final LinearLayout rootView;

  /**
   * A view-ref for the widget with ID {@code bottom_bar}.
   */
  public final AudioDetailBottomBar bottomBar;

  /**
   * A view-ref for the widget with ID {@code edit_title_icon}.
   */
  public final AppCompatImageView editTitleIcon;

  /**
   * A view-ref for the widget with ID {@code itc_date}.
   */
  public final IconTextCompoundView itcDate;

  /**
   * A view-ref for the widget with ID {@code itc_duration}.
   */
  public final IconTextCompoundView itcDuration;

  /**
   * A view-ref for the widget with ID {@code nav_bar}.
   */
  public final AudioDetailNavBar navBar;

  /**
   * A view-ref for the widget with ID {@code tabLayout}.
   */
  public final SlidingTabVp2Layout tabLayout;

  /**
   * A view-ref for the widget with ID {@code tv_audio_name}.
   */
  public final TextView tvAudioName;

  /**
   * A view-ref for the widget with ID {@code viewPager2}.
   */
  public final ViewPager2 viewPager2;

  private ActivityAudioDetailV2Binding(LinearLayout rootView,
      AudioDetailBottomBar bottomBar, AppCompatImageView editTitleIcon,
      IconTextCompoundView itcDate, IconTextCompoundView itcDuration,
      AudioDetailNavBar navBar, SlidingTabVp2Layout tabLayout,
      TextView tvAudioName, ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.editTitleIcon = editTitleIcon;
    this.itcDate = itcDate;
    this.itcDuration = itcDuration;
    this.navBar = navBar;
    this.tabLayout = tabLayout;
    this.tvAudioName = tvAudioName;
    this.viewPager2 = viewPager2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAudioDetailV2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAudioDetailV2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps root bound to the inflated layout.
    // Letting the inflater attach would make it return parent instead, and bind would then search
    // from the parent.
    View root = inflater.inflate(R.layout.activity_audio_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAudioDetailV2Binding bind(View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that failed. For example,
    // if nav_bar is absent, bottom_bar through itc_duration succeed, id is R.id.nav_bar at the
    // break, and tabLayout onward are never looked up.
    missingId: {
      id = R.id.bottom_bar;
      AudioDetailBottomBar bottomBar = (AudioDetailBottomBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.edit_title_icon;
      AppCompatImageView editTitleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.itc_date;
      IconTextCompoundView itcDate = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDate == null) {
        break missingId;
      }

      id = R.id.itc_duration;
      IconTextCompoundView itcDuration = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDuration == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      AudioDetailNavBar navBar = (AudioDetailNavBar) ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabVp2Layout tabLayout = (SlidingTabVp2Layout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root itself is cast here, so a
      // root that is not a LinearLayout throws ClassCastException.
      return new ActivityAudioDetailV2Binding((LinearLayout) rootView, bottomBar, editTitleIcon,
          itcDate, itcDuration, navBar, tabLayout, tvAudioName, viewPager2);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.elreren.app:id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break from the labeled block, since the block otherwise
    // ends in a return; String.concat appends the resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
