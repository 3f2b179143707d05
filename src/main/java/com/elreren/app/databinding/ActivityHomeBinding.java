/*
 * Binds R.layout.activity_home. Its ConstraintLayout root holds a bottom-bar background image, a
 * HomeBottomBarCenterView, a BottomNavigationBar and a HomeViewPager. inflate builds the tree
 * without attaching it and optionally adds it to the parent. bind then looks up the four children
 * by id and fails on the first one not found. Only bind creates instances, so all four child
 * fields are set whenever a binding exists.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.home.HomeBottomBarCenterView;
import com.elreren.app.view.HomeViewPager;
import com.elreren.app.view.aspectratio.AspectRatioImageView;
import com.elreren.app.view.bottomnavigationbar.BottomNavigationBar;


public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept apart from the four child fields. getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioImageView bottomBarBg;

  @NonNull
  public final HomeBottomBarCenterView bottomBarCenter;

  @NonNull
  public final BottomNavigationBar bottomNavigationBar;

  @NonNull
  public final HomeViewPager viewPager;

  private ActivityHomeBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AspectRatioImageView bottomBarBg,
      @NonNull final HomeBottomBarCenterView bottomBarCenter,
      @NonNull final BottomNavigationBar bottomNavigationBar,
      @NonNull final HomeViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBarBg = bottomBarBg;
    this.bottomBarCenter = bottomBarCenter;
    this.bottomNavigationBar = bottomNavigationBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout parameters here. The actual attach, if requested, is the
    // addView call below, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull final View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      // Checked in the order bottom_bar_bg, bottom_bar_center, bottom_navigation_bar, viewPager.
      // The first one absent is the one reported.
      id = R.id.bottom_bar_bg;
      final AspectRatioImageView bottomBarBg = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBg == null) {
        break missingId;
      }

      id = R.id.bottom_bar_center;
      final HomeBottomBarCenterView bottomBarCenter = (HomeBottomBarCenterView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarCenter == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_bar;
      final BottomNavigationBar bottomNavigationBar = (BottomNavigationBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The same HomeViewPager class is the whole root in the guide layout. Here it is one child
      // among four, found by id rather than taken from the root.
      final HomeViewPager viewPager = (HomeViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if bind receives a view of
      // another class.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomBarBg, bottomBarCenter,
          bottomNavigationBar, viewPager);
    }
    // getResourceName turns the int id into a readable name. For example, a missing
    // bottom_navigation_bar yields a message ending in that name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
