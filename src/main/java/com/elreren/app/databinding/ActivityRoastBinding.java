/*
 * Binds the activity_roast layout, whose root is a FrameLayout, to seven typed descendants, among
 * them two EditTexts, a RecyclerView and a NestedScrollView. inflate creates the tree and defers
 * to bind, which resolves the ids one by one and builds the binding only if none is missing. Every
 * public field is therefore non-null once a binding exists, and getRoot hands back the FrameLayout
 * those lookups searched.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioImageView;



public final class ActivityRoastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final ImageView ivAddImg;

  @NonNull
  public final AspectRatioImageView ivTop;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private ActivityRoastBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonSubmit,
      @NonNull EditText editContent, @NonNull EditText editPhone, @NonNull ImageView ivAddImg,
      @NonNull AspectRatioImageView ivTop, @NonNull RecyclerView rvImgs,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editContent = editContent;
    this.editPhone = editPhone;
    this.ivAddImg = ivAddImg;
    this.ivTop = ivTop;
    this.rvImgs = rvImgs;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_roast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      // Cast to plain EditText; if a view with this id is of another type, a ClassCastException is
      // thrown rather than the missing-view error.
      EditText editPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.iv_add_img;
      ImageView ivAddImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAddImg == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AspectRatioImageView ivTop = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      // The binding only looks rv_imgs up; it gives the list no adapter and no layout manager.
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Every lookup has passed. The root cast to FrameLayout is the last check and throws
      // ClassCastException for any other root type.
      return new ActivityRoastBinding((FrameLayout) rootView, buttonSubmit, editContent, editPhone,
          ivAddImg, ivTop, rvImgs, scrollView);
    }
    // Reached only by a break, with id left at the failing lookup. For example, if scrollView is
    // absent while the other six exist, the message names scrollView's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
