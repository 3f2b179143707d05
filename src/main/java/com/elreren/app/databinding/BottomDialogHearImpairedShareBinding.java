/*
 * Gives typed access to the views of the bottom_dialog_hear_impaired_share layout: four
 * IconTextCompoundView entries, an AspectRatioImageView and a close ImageView. Both inflate
 * overloads end in bind, which checks that each required child exists before it builds the
 * binding, so every public field is non-null once an instance exists. The root view must be a
 * LinearLayout, because bind casts it.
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

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.aspectratio.AspectRatioImageView;



public final class BottomDialogHearImpairedShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView itcMore;

  @NonNull
  public final IconTextCompoundView itcPyq;

  @NonNull
  public final IconTextCompoundView itcSave;

  @NonNull
  public final IconTextCompoundView itcWx;

  @NonNull
  public final AspectRatioImageView iv;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BottomDialogHearImpairedShareBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextCompoundView itcMore, @NonNull IconTextCompoundView itcPyq,
      @NonNull IconTextCompoundView itcSave, @NonNull IconTextCompoundView itcWx,
      @NonNull AspectRatioImageView iv, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.itcMore = itcMore;
    this.itcPyq = itcPyq;
    this.itcSave = itcSave;
    this.itcWx = itcWx;
    this.iv = iv;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogHearImpairedShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogHearImpairedShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and added afterwards, so parent only supplies layout params
    // here. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_hear_impaired_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogHearImpairedShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the search. A break therefore leaves id set to the
    // first missing view, in the order below.
    missingId: {
      id = R.id.itc_more;
      IconTextCompoundView itcMore = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcMore == null) {
        break missingId;
      }

      id = R.id.itc_pyq;
      IconTextCompoundView itcPyq = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcPyq == null) {
        break missingId;
      }

      id = R.id.itc_save;
      IconTextCompoundView itcSave = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcSave == null) {
        break missingId;
      }

      id = R.id.itc_wx;
      IconTextCompoundView itcWx = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcWx == null) {
        break missingId;
      }

      id = R.id.iv;
      AspectRatioImageView iv = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This line runs only when all six lookups are non-null. The cast throws a
      // ClassCastException if rootView is not a LinearLayout.
      return new BottomDialogHearImpairedShareBinding((LinearLayout) rootView, itcMore, itcPyq,
          itcSave, itcWx, iv, ivClose);
    }
    // The int ID is turned into its resource name for the message. For example, a missing itc_wx
    // is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
