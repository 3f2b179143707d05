/*
 * Binds the flyverify_custom layout, a ConstraintLayout root with eight required children: five
 * TextViews, a CheckBox, a FrameLayout and a TCToolbar. inflate builds the tree and attaches it if
 * asked, then passes the root to bind. bind resolves the children by id in order, throws a
 * NullPointerException naming the first one missing, and constructs the binding only after all
 * eight are found.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;



public final class FlyverifyCustomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChangeNumber;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so instances come only from bind, after every child has been checked for null.
   */
  private FlyverifyCustomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChangeNumber, @NonNull TextView btnLogin, @NonNull CheckBox cb,
      @NonNull FrameLayout loadingView, @NonNull TCToolbar toolbar, @NonNull TextView tvAgreement,
      @NonNull TextView tvOperator, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnChangeNumber = btnChangeNumber;
    this.btnLogin = btnLogin;
    this.cb = cb;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvOperator = tvOperator;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyverifyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyverifyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.flyverify_custom, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyverifyCustomBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Children are checked from btn_change_number through tv_phone; the first one missing in that
    // order is the one named in the exception.
    missingId: {
      id = R.id.btn_change_number;
      TextView btnChangeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNumber == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // loadingView is cast to FrameLayout here, while FragmentAudioPreviewBinding casts the same
      // id name to LinearLayout; each cast depends only on its own layout.
      FrameLayout loadingView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view at this id must be a TCToolbar or a subclass; a plain toolbar class would throw
      // ClassCastException.
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, so a wrong root type shows up only after all
      // eight children resolve.
      return new FlyverifyCustomBinding((ConstraintLayout) rootView, btnChangeNumber, btnLogin, cb,
          loadingView, toolbar, tvAgreement, tvOperator, tvPhone);
    }
    // For example, a layout without tv_operator produces a message ending in id/tv_operator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
