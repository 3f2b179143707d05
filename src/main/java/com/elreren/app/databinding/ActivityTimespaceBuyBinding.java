/*
 * Binds the activity_timespace_buy layout: a FrameLayout root holding five required views, among
 * them a SlidingTabVp2Layout and a ViewPager2. inflate builds the tree from the layout resource
 * and hands it to bind. bind resolves the views in a fixed order and either returns a fully
 * populated binding or throws, naming the first view it did not find. The root is cast to
 * FrameLayout, so binding a tree whose root is another type fails with a ClassCastException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.tablayout.SlidingTabVp2Layout;


public final class ActivityTimespaceBuyBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final IconTextCompoundView itcOrder;

  public final ImageView ivBg;

  public final SlidingTabVp2Layout tabLayout;

  public final TCToolbar toolbar;

  public final ViewPager2 viewPager2;

  private ActivityTimespaceBuyBinding(FrameLayout rootView, IconTextCompoundView itcOrder,
      ImageView ivBg, SlidingTabVp2Layout tabLayout, TCToolbar toolbar, ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.itcOrder = itcOrder;
    this.ivBg = ivBg;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager2 = viewPager2;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityTimespaceBuyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTimespaceBuyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When a parent is given it only supplies layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_timespace_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTimespaceBuyBinding bind(View rootView) {
    int id;
    // Lookups run in the order itc_order, iv_bg, tabLayout, toolbar, viewPager2. id is updated
    // before each one, so any break carries the id of the first missing view to the error below.
    missingId: {
      id = R.id.itc_order;
      IconTextCompoundView itcOrder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcOrder == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabVp2Layout tabLayout = (SlidingTabVp2Layout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new ActivityTimespaceBuyBinding((FrameLayout) rootView, itcOrder, ivBg, tabLayout,
          toolbar, viewPager2);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
