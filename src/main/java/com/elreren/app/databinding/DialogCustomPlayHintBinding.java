/*
 * Wraps the dialog_custom_play_hint layout, a LinearLayout root with a single CheckBox under the
 * cb id. Either inflate method creates the tree and passes it to bind, which checks that one child
 * and then builds the holder.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class DialogCustomPlayHintBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  private DialogCustomPlayHintBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb) {
    this.rootView = rootView;
    this.cb = cb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPlayHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPlayHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; the manual addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_custom_play_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPlayHintBinding bind(@NonNull View rootView) {
    // There is only one lookup, so the missing-id case throws directly, with no labeled block to
    // break out of.
    int id;
    id = R.id.cb;
    CheckBox cb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
    if (cb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
    return new DialogCustomPlayHintBinding((LinearLayout) rootView, cb);
  }
}
