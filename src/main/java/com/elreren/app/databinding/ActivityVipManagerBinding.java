/*
 * Binds the activity_vip_manager layout: a LinearLayout root with seven required views. Among them
 * are a SlidingTabVp2Layout, a ViewPager2, a MaxHeightRecyclerView and a plain View kept as
 * maskView. inflate creates the tree and passes it to bind, which resolves the ids in a fixed
 * order and returns a binding only when each one is found. The first absent id is reported by name
 * in a NullPointerException, and a root that is not a LinearLayout fails with ClassCastException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.MaxHeightRecyclerView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.tablayout.SlidingTabVp2Layout;


public final class ActivityVipManagerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final IconTextCompoundView itcTitle;

  /**
   * This field is declared as plain View, so whatever view class carries the id maskView binds
   * without a cast.
   */
  public final View maskView;

  /**
   * This field is typed MaxHeightRecyclerView, so the cast in bind requires the layout to use that
   * class or a subclass.
   */
  public final MaxHeightRecyclerView recyclerView;

  public final SlidingTabVp2Layout tabLayout;

  public final TCToolbar toolbar;

  public final TextView tvExpiredTime;

  public final ViewPager2 viewPager2;

  private ActivityVipManagerBinding(LinearLayout rootView, IconTextCompoundView itcTitle,
      View maskView, MaxHeightRecyclerView recyclerView, SlidingTabVp2Layout tabLayout,
      TCToolbar toolbar, TextView tvExpiredTime, ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.itcTitle = itcTitle;
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvExpiredTime = tvExpiredTime;
    this.viewPager2 = viewPager2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityVipManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVipManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As with the other bindings, attachToRoot is false, and addView below attaches only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVipManagerBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break hands the first missing id to the error below. For
    // example, if itc_title and maskView resolve but recyclerView does not, the message names
    // R.id.recyclerView.
    missingId: {
      id = R.id.itc_title;
      IconTextCompoundView itcTitle = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcTitle == null) {
        break missingId;
      }

      id = R.id.maskView;
      // This is the only lookup without a cast; a null result is still treated as missing.
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.tv_expired_time;
      TextView tvExpiredTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes last, after all seven child lookups have
      // succeeded.
      return new ActivityVipManagerBinding((LinearLayout) rootView, itcTitle, maskView, recyclerView, tabLayout, toolbar, tvExpiredTime, viewPager2);
    }
    // getResourceName converts the numeric id held in id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
