/*
 * Gives typed access to the icon, label, inner linear layout and badge text of the bnb_item
 * layout. The inflate overloads inflate the layout and pass its root to bind. bind finds the four
 * children in order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;



public final class BnbItemBinding implements ViewBinding {
  /**
   * getRoot returns it as ConstraintLayout, matching the cast bind applies to the root view.
   */
  private final ConstraintLayout rootView;

  public final ImageView bnbItemIcon;

  public final TextView bnbItemText;

  public final LinearLayout itc;

  public final TextView tvBadge;

  private BnbItemBinding(ConstraintLayout rootView, ImageView bnbItemIcon, TextView bnbItemText,
      LinearLayout itc, TextView tvBadge) {
    this.rootView = rootView;
    this.bnbItemIcon = bnbItemIcon;
    this.bnbItemText = bnbItemText;
    this.itc = itc;
    this.tvBadge = tvBadge;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BnbItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BnbItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, serves here only to build LayoutParams for the root. attachToRoot false
    // keeps the root as the return value so that bind receives it.
    View root = inflater.inflate(R.layout.bnb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BnbItemBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // Example: if tv_badge alone is absent, the first three lookups succeed, id becomes
    // R.id.tv_badge, and that name is put into the thrown message.
    missingId: {
      id = R.id.bnb_item_icon;
      ImageView bnbItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (bnbItemIcon == null) {
        break missingId;
      }

      id = R.id.bnb_item_text;
      TextView bnbItemText = ViewBindings.findChildViewById(rootView, id);
      if (bnbItemText == null) {
        break missingId;
      }

      id = R.id.itc;
      LinearLayout itc = ViewBindings.findChildViewById(rootView, id);
      if (itc == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      return new BnbItemBinding((ConstraintLayout) rootView, bnbItemIcon, bnbItemText, itc,
          tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
