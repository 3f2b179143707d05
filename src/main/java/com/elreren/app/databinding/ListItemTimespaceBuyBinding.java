/*
 * Wraps the list_item_timespace_buy layout: an AspectRatioLinearLayout root with a price text and
 * a title text. inflate builds the item, optionally adds it to a parent, and delegates to bind.
 * bind looks up tv_price and then tv_title by id and returns a holder only when both exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioLinearLayout;


public final class ListItemTimespaceBuyBinding implements ViewBinding {
  @NonNull
  private final AspectRatioLinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ListItemTimespaceBuyBinding(@NonNull AspectRatioLinearLayout rootView,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AspectRatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTimespaceBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root while still applying the parent's
    // layout params.
    View root = inflater.inflate(R.layout.list_item_timespace_buy, parent, false);
    // Only this branch dereferences parent, so a true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimespaceBuyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to AspectRatioLinearLayout; any other top element in the layout throws a
      // ClassCastException.
      return new ListItemTimespaceBuyBinding((AspectRatioLinearLayout) rootView, tvPrice, tvTitle);
    }
    // If tv_price is found but tv_title is not, id equals R.id.tv_title at the break, and
    // getResourceName puts that name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
