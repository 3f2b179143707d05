/*
 * Gives typed access to the menu_long_press_transfer layout: a LinearLayout root and three
 * TextViews held in the btnCopy, btnDelete and btnForward fields. inflate creates the views and
 * passes the root to bind. bind looks up the three by id and builds the binding, or throws naming
 * the first id absent. Callers use the fields directly, since every field is set once and is
 * non-null.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;



public final class MenuLongPressTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnForward;

  private MenuLongPressTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopy,
      @NonNull TextView btnDelete, @NonNull TextView btnForward) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnForward = btnForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLongPressTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLongPressTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root is returned detached; parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.menu_long_press_transfer, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLongPressTransferBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups go copy, delete, forward; e.g. if btn_delete and btn_forward are both absent, the
    // break at btn_delete leaves id as R.id.btn_delete and btn_forward is never searched.
    missingId: {
      id = R.id.btn_copy;
      TextView btnCopy = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_copy);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_delete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      TextView btnForward = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_forward);
      if (btnForward == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new MenuLongPressTransferBinding((LinearLayout) rootView, btnCopy, btnDelete,
          btnForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
