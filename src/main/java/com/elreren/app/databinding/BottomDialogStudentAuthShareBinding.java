/*
 * Gives typed access to the views of the bottom_dialog_student_auth_share layout: four
 * IconTextCompoundView entries, an AspectRatioImageView and a close ImageView. The inflate
 * overloads funnel into bind, which finds each child under the root by ID and builds the binding
 * only when none is missing. Otherwise it throws a NullPointerException that names the missing ID.
 * The root is cast to LinearLayout.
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



public final class BottomDialogStudentAuthShareBinding implements ViewBinding {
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
   * Private, so a binding can only be produced by bind once every view is known to be non-null.
   */
  private BottomDialogStudentAuthShareBinding(@NonNull LinearLayout rootView,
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
  public static BottomDialogStudentAuthShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The caller gets a standalone root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogStudentAuthShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets the branch below call addView. If attachToParent is
    // true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_dialog_student_auth_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogStudentAuthShareBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id. A break from this block leaves id naming the first
    // view not found, checked in the order listed.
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

      // This line runs only after all six views are found. The cast throws a ClassCastException if
      // rootView is not a LinearLayout.
      return new BottomDialogStudentAuthShareBinding((LinearLayout) rootView, itcMore, itcPyq,
          itcSave, itcWx, iv, ivClose);
    }
    // The numeric ID is turned into its resource name for the message. For example, a missing iv
    // is reported as that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
