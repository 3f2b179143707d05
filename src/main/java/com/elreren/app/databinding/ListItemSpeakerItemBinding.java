/*
 * Gives typed access to the list_item_speaker_item layout: a ConstraintLayout root with a delete
 * icon and a title text. inflate creates the tree, optionally adds it to a parent, and then calls
 * bind. bind looks up icon_delete and then tv_title by id. It throws a NullPointerException that
 * names the first of them that is absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemSpeakerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconDelete;

  @NonNull
  public final TextView tvTitle;

  private ListItemSpeakerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpeakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpeakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root of the inflated item, with layout params taken from the
    // parent when one is passed.
    View root = inflater.inflate(R.layout.list_item_speaker_item, parent, false);
    // Attaching is done here by hand. With attachToParent true and a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpeakerItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ListItemSpeakerItemBinding((ConstraintLayout) rootView, iconDelete, tvTitle);
    }
    // The lookup order decides what is reported. If icon_delete is found but tv_title is not, id
    // is R.id.tv_title and that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
