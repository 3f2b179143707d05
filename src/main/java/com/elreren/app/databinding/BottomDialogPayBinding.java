/*
 * Binds the bottom_dialog_pay layout, whose root is a FrameLayout, to nine typed fields. These are
 * two RunningGradientBorderView instances, two FrameLayout containers, an AspectRatioFrameLayout
 * btn, a next icon, two check icons and a close icon. Callers reach these views through the fields
 * rather than by searching the tree. Both inflate overloads hand the inflated root to bind, which
 * resolves every ID in a fixed order and either returns the binding or throws a
 * NullPointerException with the name of the first ID it could not find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.ui.vip.RunningGradientBorderView;
import com.elreren.app.view.aspectratio.AspectRatioFrameLayout;



public final class BottomDialogPayBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RunningGradientBorderView alipayBorder;

  @NonNull
  public final FrameLayout alipayView;

  @NonNull
  public final AspectRatioFrameLayout btn;

  @NonNull
  public final ImageView iconNext;

  @NonNull
  public final ImageView iconWxCheck;

  @NonNull
  public final ImageView iconZfbCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RunningGradientBorderView wxBorder;

  @NonNull
  public final FrameLayout wxView;

  /**
   * Only bind calls this constructor, and only after it has checked all nine views for null.
   */
  private BottomDialogPayBinding(@NonNull FrameLayout rootView,
      @NonNull RunningGradientBorderView alipayBorder, @NonNull FrameLayout alipayView,
      @NonNull AspectRatioFrameLayout btn, @NonNull ImageView iconNext,
      @NonNull ImageView iconWxCheck, @NonNull ImageView iconZfbCheck, @NonNull ImageView ivClose,
      @NonNull RunningGradientBorderView wxBorder, @NonNull FrameLayout wxView) {
    this.rootView = rootView;
    this.alipayBorder = alipayBorder;
    this.alipayView = alipayView;
    this.btn = btn;
    this.iconNext = iconNext;
    this.iconWxCheck = iconWxCheck;
    this.iconZfbCheck = iconZfbCheck;
    this.ivClose = ivClose;
    this.wxBorder = wxBorder;
    this.wxView = wxView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching. The result is detached and has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because false is passed. The optional addView then does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogPayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block keeps the failing ID for
    // the message. With several views absent, only the first in this order is reported.
    missingId: {
      id = R.id.alipay_border;
      RunningGradientBorderView alipayBorder = (RunningGradientBorderView) ViewBindings.findChildViewById(rootView, id);
      if (alipayBorder == null) {
        break missingId;
      }

      id = R.id.alipay_view;
      FrameLayout alipayView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.id.btn;
      AspectRatioFrameLayout btn = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.icon_next;
      ImageView iconNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconNext == null) {
        break missingId;
      }

      id = R.id.icon_wx_check;
      ImageView iconWxCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconWxCheck == null) {
        break missingId;
      }

      id = R.id.icon_zfb_check;
      ImageView iconZfbCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconZfbCheck == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.wx_border;
      RunningGradientBorderView wxBorder = (RunningGradientBorderView) ViewBindings.findChildViewById(rootView, id);
      if (wxBorder == null) {
        break missingId;
      }

      id = R.id.wx_view;
      FrameLayout wxView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (wxView == null) {
        break missingId;
      }

      // The nine lookups all succeeded. The cast to FrameLayout throws a ClassCastException if the
      // inflated root is a different type.
      return new BottomDialogPayBinding((FrameLayout) rootView, alipayBorder, alipayView, btn,
          iconNext, iconWxCheck, iconZfbCheck, ivClose, wxBorder, wxView);
    }
    // getResourceName turns the numeric ID into its resource name. For example, a missing wx_view
    // is reported as that name, not as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
