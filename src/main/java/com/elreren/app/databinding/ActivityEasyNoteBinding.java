/*
 * Inflates the easy-note layout and binds twelve children of its ConstraintLayout root to final
 * fields. Among them are two TCToolbars, a RecyclerView, a SwipeRefreshLayout, an EditText, an
 * EasyNoteBottomInputBar, an AspectRatioImageView and a plain View. Both inflate overloads lead to
 * bind, which checks each id in a fixed order and builds the binding only when all twelve are
 * present. A missing view raises a NullPointerException naming the first id not found. Nothing in
 * the binding changes after construction.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.easynote.EasyNoteBottomInputBar;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.aspectratio.AspectRatioImageView;


public final class ActivityEasyNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EasyNoteBottomInputBar bottomInputBar;

  @NonNull
  public final TextView editBtnSend;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final EditText editEditText;

  @NonNull
  public final IconTextCompoundView editItcEditPlaceholder;

  /**
   * editToolbar and toolbar are resolved from different ids, edit_toolbar and toolbar, and each is
   * required separately.
   */
  @NonNull
  public final TCToolbar editToolbar;

  @NonNull
  public final LinearLayout editWrapper;

  /**
   * Held as a plain View, so bind applies no cast to it and accepts any view type under this id.
   */
  @NonNull
  public final View keyboardMask;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id beneath the root, so this is a separate object from rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TCToolbar toolbar;

  @NonNull
  public final AspectRatioImageView windowBg;

  private ActivityEasyNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EasyNoteBottomInputBar bottomInputBar, @NonNull TextView editBtnSend,
      @NonNull LinearLayout editContainer, @NonNull EditText editEditText,
      @NonNull IconTextCompoundView editItcEditPlaceholder, @NonNull TCToolbar editToolbar,
      @NonNull LinearLayout editWrapper, @NonNull View keyboardMask,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TCToolbar toolbar, @NonNull AspectRatioImageView windowBg) {
    this.rootView = rootView;
    this.bottomInputBar = bottomInputBar;
    this.editBtnSend = editBtnSend;
    this.editContainer = editContainer;
    this.editEditText = editEditText;
    this.editItcEditPlaceholder = editItcEditPlaceholder;
    this.editToolbar = editToolbar;
    this.editWrapper = editWrapper;
    this.keyboardMask = keyboardMask;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.windowBg = windowBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a detached root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind expects, while
    // the parent, if any, provides layout params.
    View root = inflater.inflate(R.layout.activity_easy_note, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEasyNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the failure path reports the earliest missing
    // view in this order. For example, with edit_container present and edit_editText absent, the
    // message names edit_editText, and the later lookups never run.
    missingId: {
      id = R.id.bottom_input_bar;
      EasyNoteBottomInputBar bottomInputBar = (EasyNoteBottomInputBar) ViewBindings.findChildViewById(rootView, id);
      if (bottomInputBar == null) {
        break missingId;
      }

      id = R.id.edit_btnSend;
      TextView editBtnSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editBtnSend == null) {
        break missingId;
      }

      id = R.id.edit_container;
      LinearLayout editContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_editText;
      EditText editEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editEditText == null) {
        break missingId;
      }

      id = R.id.edit_itc_edit_placeholder;
      IconTextCompoundView editItcEditPlaceholder = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (editItcEditPlaceholder == null) {
        break missingId;
      }

      id = R.id.edit_toolbar;
      TCToolbar editToolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (editToolbar == null) {
        break missingId;
      }

      id = R.id.edit_wrapper;
      LinearLayout editWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editWrapper == null) {
        break missingId;
      }

      id = R.id.keyboardMask;
      // No cast here, matching the View-typed field, so the only way this step fails is when the
      // id is absent.
      View keyboardMask = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMask == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.window_bg;
      AspectRatioImageView windowBg = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowBg == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the layout root. Any other root type throws
      // ClassCastException here.
      return new ActivityEasyNoteBinding((ConstraintLayout) rootView, bottomInputBar, editBtnSend,
          editContainer, editEditText, editItcEditPlaceholder, editToolbar, editWrapper,
          keyboardMask, recyclerView, swipeRefreshLayout, toolbar, windowBg);
    }
    // Produces a name such as com.elreren.app:id/window_bg from the numeric id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
