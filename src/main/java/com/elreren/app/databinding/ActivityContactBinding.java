/*
 * Inflates the contact layout and binds four children under its LinearLayout root: two ImageViews,
 * an AspectRatioImageView and a LinearLayout. inflate builds the tree, may attach it to a parent,
 * and then hands it to bind. bind resolves the ids one at a time and builds the binding only when
 * all four are found.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactQrcode;

  @NonNull
  public final AspectRatioImageView contactTop;

  @NonNull
  public final ImageView contactXhs;

  @NonNull
  public final LinearLayout xhsView;

  private ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactQrcode,
      @NonNull AspectRatioImageView contactTop, @NonNull ImageView contactXhs,
      @NonNull LinearLayout xhsView) {
    this.rootView = rootView;
    this.contactQrcode = contactQrcode;
    this.contactTop = contactTop;
    this.contactXhs = contactXhs;
    this.xhsView = xhsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent, while the
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // A true flag combined with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order contact_qrcode, contact_top, contact_xhs, xhs_view. The first
    // lookup that returns null breaks out with id still set to that id, and later lookups are
    // skipped.
    missingId: {
      id = R.id.contact_qrcode;
      ImageView contactQrcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactQrcode == null) {
        break missingId;
      }

      id = R.id.contact_top;
      AspectRatioImageView contactTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactTop == null) {
        break missingId;
      }

      id = R.id.contact_xhs;
      ImageView contactXhs = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactXhs == null) {
        break missingId;
      }

      id = R.id.xhs_view;
      LinearLayout xhsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (xhsView == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout. Otherwise ClassCastException
      // is thrown here instead of the missing-id error.
      return new ActivityContactBinding((LinearLayout) rootView, contactQrcode, contactTop,
          contactXhs, xhsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
