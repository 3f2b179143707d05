/*
 * Binds the activity_timespace_order layout, whose root is itself a RecyclerView, so no child
 * lookups are needed.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;

public final class ActivityTimespaceOrderBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private ActivityTimespaceOrderBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static ActivityTimespaceOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTimespaceOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other overload, attachToRoot is false, and a true attachToParent relies on parent
    // being non-null.
    View root = inflater.inflate(R.layout.activity_timespace_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTimespaceOrderBinding bind(View rootView) {
    // Only a null root is rejected here. A non-null view that is not a RecyclerView fails at the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    // rootView and recyclerView end up as the same object, so getRoot() and the recyclerView field
    // return the same view.
    return new ActivityTimespaceOrderBinding((RecyclerView) rootView, recyclerView);
  }
}
