/*
 * Binds the list_item_checkin_yesterday layout, a LinearLayout root with a mark icon, a badge
 * container, a badge TextView and a continuous TextView. inflate builds the view tree and forwards
 * its root to bind. bind resolves the four children in order and builds the binding, or throws
 * naming the first one not found.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class ListItemCheckinYesterdayBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; every other field lies beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMark;

  @NonNull
  public final LinearLayout layoutBadge;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvContinuous;

  private ListItemCheckinYesterdayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconMark, @NonNull LinearLayout layoutBadge, @NonNull TextView tvBadge,
      @NonNull TextView tvContinuous) {
    this.rootView = rootView;
    this.iconMark = iconMark;
    this.layoutBadge = layoutBadge;
    this.tvBadge = tvBadge;
    this.tvContinuous = tvContinuous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; nothing is attached and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root for bind; parent, when given,
    // only supplies layout parameters until the optional addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.list_item_checkin_yesterday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinYesterdayBinding bind(@NonNull View rootView) {
    int id;
    // The same icon_mark and badge IDs appear in the sibling check-in layouts, but each search
    // covers only the views under this root. A null lookup leaves the block with id still naming
    // the missing view.
    missingId: {
      id = R.id.icon_mark;
      ImageView iconMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMark == null) {
        break missingId;
      }

      id = R.id.layout_badge;
      LinearLayout layoutBadge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_continuous;
      TextView tvContinuous = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinuous == null) {
        break missingId;
      }

      // Every required child exists here; a root that is not a LinearLayout fails the cast.
      return new ListItemCheckinYesterdayBinding((LinearLayout) rootView, iconMark, layoutBadge,
          tvBadge, tvContinuous);
    }
    // Formats the missing ID as its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
