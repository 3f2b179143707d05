/*
 * Binds the custom_tc_toolbar layout, exposing two AppCompatImageView buttons and a title
 * TextView. Unlike the other bindings, inflate adds the layout's views straight into the given
 * parent and then binds that parent, so getRoot returns the caller's ViewGroup. There is no
 * overload that omits the parent, and the root is held as a plain View with no cast.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;



public final class CustomTcToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView leftButton;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final TextView toolbarTitle;

  private CustomTcToolbarBinding(@NonNull View rootView, @NonNull AppCompatImageView leftButton,
      @NonNull AppCompatImageView rightButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTcToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check makes a null parent fail at once with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then receives parent
    // itself, so the lookups search parent's children.
    inflater.inflate(R.layout.custom_tc_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomTcToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it at the first view not found, in the
    // order left_button, right_button, toolbar_title.
    missingId: {
      id = R.id.left_button;
      AppCompatImageView leftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      AppCompatImageView rightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is passed uncast. Any View type that contains the three IDs is accepted.
      return new CustomTcToolbarBinding(rootView, leftButton, rightButton, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
