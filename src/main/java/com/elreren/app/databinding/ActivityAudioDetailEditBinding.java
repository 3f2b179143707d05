/*
 * Gives typed access to the complete button, an icon and a RecyclerView in the
 * activity_audio_detail_edit layout. inflate creates the layout and hands it to bind, which checks
 * that all three views exist before building the instance. Any absent view stops binding with a
 * NullPointerException naming it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;



public final class ActivityAudioDetailEditBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final LinearLayout rootView;

  /**
   * A view-ref for the widget with ID {@code btn_complete}.
   */
  public final TextView btnComplete;

  /**
   * A view-ref for the widget with ID {@code icon_regret}.
   */
  public final ImageView iconRegret;

  /**
   * A view-ref for the widget with ID {@code recyclerView}.
   */
  public final RecyclerView recyclerView;

  private ActivityAudioDetailEditBinding(LinearLayout rootView,
      TextView btnComplete, ImageView iconRegret,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.iconRegret = iconRegret;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAudioDetailEditBinding inflate(
      LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  public static ActivityAudioDetailEditBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_detail_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAudioDetailEditBinding bind(View rootView) {
    int id;
    // Lookups run in field order. For example, if both icon_regret and recyclerView are missing,
    // the break happens at icon_regret, so the message names only that one.
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.icon_regret;
      ImageView iconRegret = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconRegret == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view found under this ID that is not a RecyclerView makes this cast throw
      // ClassCastException rather than the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityAudioDetailEditBinding((LinearLayout) rootView, btnComplete, iconRegret,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
