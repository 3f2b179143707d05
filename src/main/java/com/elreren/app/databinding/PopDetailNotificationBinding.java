/*
 * Wraps the pop_detail_notification layout: a LinearLayout root with a single ImageView kept in
 * closeNotificationTip. inflate creates the views, optionally adds the root to a parent, and
 * passes it to bind. bind finds the ImageView by id and constructs the binding, or throws if the
 * layout lacks that id.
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



public final class PopDetailNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeNotificationTip;

  private PopDetailNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeNotificationTip) {
    this.rootView = rootView;
    this.closeNotificationTip = closeNotificationTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDetailNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDetailNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_detail_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDetailNotificationBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report it by its resource name.
    int id;
    // id is set before the lookup so the message after this block can name close_notification_tip
    // if the lookup returns null.
    missingId: {
      id = R.id.close_notification_tip;
      ImageView closeNotificationTip = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_notification_tip);
      if (closeNotificationTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new PopDetailNotificationBinding((LinearLayout) rootView, closeNotificationTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
