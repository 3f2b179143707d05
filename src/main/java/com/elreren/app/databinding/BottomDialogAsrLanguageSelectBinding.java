/*
 * Gives typed access to the close icon, segment tab layout and ViewPager2 of the
 * bottom_dialog_asr_language_select layout. The inflate overloads inflate the layout and pass its
 * root to bind. bind checks the three children in order and returns a binding only when all exist;
 * a missing one yields a NullPointerException naming its id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;
import com.elreren.app.view.tablayout.SegmentTabLayout;



public final class BottomDialogAsrLanguageSelectBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout, the type bind casts the root to.
   */
  private final LinearLayout rootView;

  public final ImageView ivClose;

  public final SegmentTabLayout segmentTabLayout;

  public final ViewPager2 viewPager2;

  private BottomDialogAsrLanguageSelectBinding(LinearLayout rootView, ImageView ivClose,
      SegmentTabLayout segmentTabLayout, ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.segmentTabLayout = segmentTabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and no attaching, leaving the caller to place
   * the root in a view tree.
   */
  public static BottomDialogAsrLanguageSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogAsrLanguageSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_dialog_asr_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogAsrLanguageSelectBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.segmentTabLayout;
      // The assignment casts to SegmentTabLayout, so a child with this id but of another class
      // throws ClassCastException before the null check is reached.
      SegmentTabLayout segmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new BottomDialogAsrLanguageSelectBinding((LinearLayout) rootView, ivClose,
          segmentTabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
