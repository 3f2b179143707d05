/*
 * Wraps the empty_doc_list layout, whose LinearLayout root is the only view it exposes, so inflate
 * and bind just produce that root and check it.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;


public final class EmptyDocListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyDocListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDocListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDocListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, so the view returned here is the layout
    // root and not the parent.
    View root = inflater.inflate(R.layout.empty_doc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDocListBinding bind(@NonNull View rootView) {
    // There are no children to look up, so this explicit check is what rejects a null root. A
    // non-null root of another type fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyDocListBinding((LinearLayout) rootView);
  }
}
