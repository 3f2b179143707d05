/*
 * Binds R.layout.activity_hotword: a ConstraintLayout root with an add_button TextView and a
 * RecyclerView, both of which are required. inflate feeds the new tree to bind. bind returns a
 * binding only when both ids resolve and otherwise throws naming the one that did not.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ActivityHotwordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, with both children already found.
   */
  private ActivityHotwordBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView addButton, @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotwordBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotwordBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The optional addView below is the only
    // way the view joins the parent, and it needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_hotword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotwordBinding bind(@NonNull final View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_button;
      final TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Reached only after add_button was found. If recyclerView is absent, id now holds
      // R.id.recyclerView and the thrown message names it.
      id = R.id.recyclerView;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the view passed in is of
      // another class.
      return new ActivityHotwordBinding((ConstraintLayout) rootView, addButton, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
