/*
 * Binds the activity_speaker_list layout to a RecyclerView and a SwitchButton under a LinearLayout
 * root. inflate creates the tree and calls bind, which resolves recyclerView and then switch_ai.
 * The binding is built only if both exist, so neither public field is null.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.kyleduo.switchbutton.SwitchButton;



public final class ActivitySpeakerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchButton switchAi;

  /**
   * Private; bind is its only caller and passes only views that have passed their null checks.
   */
  private ActivitySpeakerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwitchButton switchAi) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.switchAi = switchAi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; any attaching is left to addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_speaker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_ai;
      SwitchButton switchAi = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchAi == null) {
        break missingId;
      }

      // The root cast comes after both lookups and throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivitySpeakerListBinding((LinearLayout) rootView, recyclerView, switchAi);
    }
    // If recyclerView is missing, the switch is never looked up, so only recyclerView's resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
