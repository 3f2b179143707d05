/*
 * Binds the list_item_hotword layout, a ConstraintLayout root holding a SwitchButton and a title
 * TextView. Both inflate overloads build the tree and pass its root to bind. bind resolves the two
 * children by ID or throws naming the first missing one.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.kyleduo.switchbutton.SwitchButton;



public final class ListItemHotwordBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final TextView tvTitle;

  private ListItemHotwordBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton switchView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHotwordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHotwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_hotword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHotwordBinding bind(@NonNull View rootView) {
    int id;
    // switch_view is searched first, so if both IDs are absent the message names switch_view. id
    // carries the failing ID out of the block.
    missingId: {
      id = R.id.switch_view;
      SwitchButton switchView = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the root must be a ConstraintLayout.
      return new ListItemHotwordBinding((ConstraintLayout) rootView, switchView, tvTitle);
    }
    // Converts the failing ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
