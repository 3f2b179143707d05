/*
 * Binds the audio_detail_nav_bar layout: a LinearLayout root over eleven required views, two of
 * which are themselves containers (backBar, a LinearLayout, and searchBar, a FrameLayout) next to
 * image buttons, an AppCompatEditText and a TextView. The inflate overloads inflate the layout and
 * delegate to bind. bind resolves the eleven IDs in alphabetical field order and builds the
 * binding only when all are found. Otherwise it throws with the resource name of the first one
 * missing. Since lookups search below the root, views nested inside backBar or searchBar are still
 * found by ID.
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;



public final class AudioDetailNavBarBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * backBar is a child container distinct from rootView, even though both are LinearLayouts;
   * getRoot returns rootView, never this field.
   */
  public final LinearLayout backBar;

  public final AppCompatImageView backButton;

  public final AppCompatImageView clearButton;

  public final AppCompatImageView copyButton;

  public final AppCompatImageView editButton;

  public final AppCompatEditText editSearch;

  public final AppCompatImageView moreButton;

  public final FrameLayout searchBar;

  public final AppCompatImageView searchButton;

  public final AppCompatImageView shareButton;

  public final TextView tvCancelSearch;

  private AudioDetailNavBarBinding(final LinearLayout rootView,
      final LinearLayout backBar, final AppCompatImageView backButton,
      final AppCompatImageView clearButton,
      final AppCompatImageView copyButton, final AppCompatImageView editButton,
      final AppCompatEditText editSearch, final AppCompatImageView moreButton,
      final FrameLayout searchBar, final AppCompatImageView searchButton,
      final AppCompatImageView shareButton, final TextView tvCancelSearch) {
    this.rootView = rootView;
    this.backBar = backBar;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.copyButton = copyButton;
    this.editButton = editButton;
    this.editSearch = editSearch;
    this.moreButton = moreButton;
    this.searchBar = searchBar;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static AudioDetailNavBarBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioDetailNavBarBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root; a non-null parent only lends
    // layout params, and with attachToParent true a null parent makes addView throw.
    final View root = inflater.inflate(R.layout.audio_detail_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioDetailNavBarBinding bind(final View rootView) {
    int id;
    // One error exit serves all eleven lookups; id is overwritten before each, so a missing
    // edit_search leaves id at R.id.edit_search and the five lookups after it are skipped.
    missingId: {
      id = R.id.back_bar;
      final LinearLayout backBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      final AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      final AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.copy_button;
      final AppCompatImageView copyButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      final AppCompatImageView editButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_search;
      // The cast requires an AppCompatEditText; a plain view of another class under this ID throws
      // a ClassCastException here instead of reaching the missing-view message.
      final AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.more_button;
      final AppCompatImageView moreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // searchBar is typed FrameLayout, so the layout's view with this ID must be a FrameLayout or
      // subclass, or the cast throws.
      final FrameLayout searchBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_button;
      final AppCompatImageView searchButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      final AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      // TextView is the last lookup; once it succeeds every field argument below is known to be
      // non-null.
      final TextView tvCancelSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a different root would pass all lookups and then
      // fail with a ClassCastException.
      return new AudioDetailNavBarBinding((LinearLayout) rootView, backBar, backButton, clearButton,
          copyButton, editButton, editSearch, moreButton, searchBar, searchButton, shareButton,
          tvCancelSearch);
    }
    // The name comes back as package:type/entry, so a missing more_button yields a message ending
    // in id/more_button.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
