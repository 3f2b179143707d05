/*
 * Wraps the search_audio_topbar layout, exposing a clear button, a search edit text and a cancel
 * TextView. It offers only an inflate that requires a parent. The layout's views are inflated
 * directly into that parent, and bind then searches the parent for the three children, so the
 * binding's root is the caller's container rather than a new view.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class SearchAudioTopbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final TextView tvCancelSearch;

  private SearchAudioTopbarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatEditText editSearch,
      @NonNull TextView tvCancelSearch) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.editSearch = editSearch;
    this.tvCancelSearch = tvCancelSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAudioTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the inflated views need a container to land in. The explicit
    // check turns a null into a clear NullPointerException naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so that content is not
    // kept separately and parent is what gets bound.
    inflater.inflate(R.layout.search_audio_topbar, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchAudioTopbarBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.clear_button;
      AppCompatImageView clearButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.edit_search;
      AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      // rootView stays an uncast View, so bind accepts any container that holds these ids.
      return new SearchAudioTopbarBinding(rootView, clearButton, editSearch, tvCancelSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
