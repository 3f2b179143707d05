/*
 * Gives typed access to the views of the activity_ali_renewal_manager layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up each required view by ID and
 * calls the private constructor only after all are found, so every public field is non-null once
 * an instance exists. A view the layout lacks ends in a NullPointerException instead.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.view.TCToolbar;



public final class ActivityAliRenewalManagerBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final LinearLayout rootView;

  /**
   * A view-ref for the widget with ID {@code content_container}.
   */
  public final FrameLayout contentContainer;

  /**
   * A view-ref for the widget with ID {@code empty_view}.
   */
  public final TextView emptyView;

  /**
   * A view-ref for the widget with ID {@code recycler_view}.
   */
  public final RecyclerView recyclerView;

  /**
   * A view-ref for the widget with ID {@code toolbar}.
   */
  public final TCToolbar toolbar;

  private ActivityAliRenewalManagerBinding(LinearLayout rootView,
      FrameLayout contentContainer, TextView emptyView,
      RecyclerView recyclerView, TCToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAliRenewalManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAliRenewalManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout root rather
    // than parent, and attaching is then done by hand. With attachToParent true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_ali_renewal_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAliRenewalManagerBinding bind(View rootView) {
    int id;
    // id is set before each lookup and left unchanged on break, so after the block it holds the ID
    // of the first view not found, in the order checked below.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityAliRenewalManagerBinding((LinearLayout) rootView, contentContainer,
          emptyView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
