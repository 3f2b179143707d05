/*
 * Wraps the list_item_easy_note layout: a LinearLayout root with a menu ImageView, two
 * IconTextCompoundViews for expand and time, and a content TextView. Either inflate overload
 * builds the tree and calls bind with its root. bind fills all four fields before building the
 * binding, or throws naming the first view it could not find.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



public final class ListItemEasyNoteBinding implements ViewBinding {
  /**
   * Root of the note item; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconMenu;

  /**
   * itcExpand and itcTime share a view type but are separate children, resolved by the distinct
   * IDs itc_expand and itc_time.
   */
  @NonNull
  public final IconTextCompoundView itcExpand;

  @NonNull
  public final IconTextCompoundView itcTime;

  @NonNull
  public final TextView tvContent;

  private ListItemEasyNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconMenu,
      @NonNull IconTextCompoundView itcExpand, @NonNull IconTextCompoundView itcTime,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.itcExpand = itcExpand;
    this.itcTime = itcTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEasyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and skips attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEasyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_easy_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEasyNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a null result breaks out with the ID of the view that was
    // not found. Views after the first missing one are never looked up.
    missingId: {
      id = R.id.icon_menu;
      ImageView iconMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.itc_expand;
      IconTextCompoundView itcExpand = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcExpand == null) {
        break missingId;
      }

      id = R.id.itc_time;
      IconTextCompoundView itcTime = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only with all four children present; the root must be a LinearLayout for the cast.
      return new ListItemEasyNoteBinding((LinearLayout) rootView, iconMenu, itcExpand, itcTime,
          tvContent);
    }
    // Resolves the leftover ID to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
