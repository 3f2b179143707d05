/*
 * Wraps the list_item_record_login layout. The only reference it keeps is the LinearLayout root;
 * it exposes no child views. inflate creates and optionally attaches the root, then bind wraps it.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class ListItemRecordLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemRecordLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself, with layout params built from the parent when
    // one is given.
    View root = inflater.inflate(R.layout.list_item_record_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecordLoginBinding bind(@NonNull View rootView) {
    // There are no child lookups, so the only check is on the root itself. A null root is rejected
    // with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException if the layout's top element is not a LinearLayout.
    return new ListItemRecordLoginBinding((LinearLayout) rootView);
  }
}
