/*
 * Binds the fragment_audio_preview layout under a ConstraintLayout root, including two included
 * sub-layouts that get their own bindings. inflate builds the tree and attaches it if asked. bind
 * then resolves eleven children by id in a fixed order. For each of the two includes, it finds the
 * include's root view and passes it to PopDetailNotificationBinding.bind or
 * PopDetailZxBinding.bind. Those nested bindings are stored as fields, so their views are reached
 * through popDetailNotification and popDetailZx rather than directly on this object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.SoundWaveView;



public final class FragmentAudioPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hintContainer;

  @NonNull
  public final ImageView ivRvAnchor;

  /**
   * Here loadingView is a LinearLayout, while FlyverifyCustomBinding casts the same id name to
   * FrameLayout; each cast depends on its own layout.
   */
  @NonNull
  public final LinearLayout loadingView;

  /**
   * This field holds a nested binding, not a View. The included layout's views are reached through
   * its fields, and its root through its getRoot.
   */
  @NonNull
  public final PopDetailNotificationBinding popDetailNotification;

  @NonNull
  public final PopDetailZxBinding popDetailZx;

  @NonNull
  public final LinearLayout previewTipContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final TextView tvPreviewTip;

  @NonNull
  public final TextView tvTransferTip;

  @NonNull
  public final TextView tvZxRemainTime;

  /**
   * Private, so instances come only from bind, once every child and both nested bindings exist.
   */
  private FragmentAudioPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hintContainer, @NonNull ImageView ivRvAnchor,
      @NonNull LinearLayout loadingView,
      @NonNull PopDetailNotificationBinding popDetailNotification,
      @NonNull PopDetailZxBinding popDetailZx, @NonNull LinearLayout previewTipContainer,
      @NonNull RecyclerView recyclerView, @NonNull SoundWaveView soundWaveView,
      @NonNull TextView tvPreviewTip, @NonNull TextView tvTransferTip,
      @NonNull TextView tvZxRemainTime) {
    this.rootView = rootView;
    this.hintContainer = hintContainer;
    this.ivRvAnchor = ivRvAnchor;
    this.loadingView = loadingView;
    this.popDetailNotification = popDetailNotification;
    this.popDetailZx = popDetailZx;
    this.previewTipContainer = previewTipContainer;
    this.recyclerView = recyclerView;
    this.soundWaveView = soundWaveView;
    this.tvPreviewTip = tvPreviewTip;
    this.tvTransferTip = tvTransferTip;
    this.tvZxRemainTime = tvZxRemainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches, bind always gets this layout's ConstraintLayout root.
    View root = inflater.inflate(R.layout.fragment_audio_preview, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPreviewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups go from hint_container to tv_zx_remain_time, and the first missing id in that order
    // is the one reported.
    missingId: {
      id = R.id.hint_container;
      LinearLayout hintContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.iv_rv_anchor;
      ImageView ivRvAnchor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRvAnchor == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pop_detail_notification;
      // Includes are fetched as plain View because their class comes from the included layout. A
      // null here takes this method's missing-id path.
      View popDetailNotification = ViewBindings.findChildViewById(rootView, id);
      if (popDetailNotification == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws propagates from
      // here ahead of any missing preview_tip_container or later view.
      PopDetailNotificationBinding binding_popDetailNotification = PopDetailNotificationBinding.bind(popDetailNotification);

      id = R.id.pop_detail_zx;
      View popDetailZx = ViewBindings.findChildViewById(rootView, id);
      if (popDetailZx == null) {
        break missingId;
      }
      // Same pattern for pop_detail_zx: the nested bind runs before preview_tip_container is
      // looked up.
      PopDetailZxBinding binding_popDetailZx = PopDetailZxBinding.bind(popDetailZx);

      id = R.id.preview_tip_container;
      LinearLayout previewTipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewTipContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.tv_preview_tip;
      TextView tvPreviewTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTip == null) {
        break missingId;
      }

      id = R.id.tv_transfer_tip;
      TextView tvTransferTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTip == null) {
        break missingId;
      }

      id = R.id.tv_zx_remain_time;
      TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZxRemainTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child and nested binding is ready,
      // so a wrong root type is reported last.
      return new FragmentAudioPreviewBinding((ConstraintLayout) rootView, hintContainer, ivRvAnchor,
          loadingView, binding_popDetailNotification, binding_popDetailZx, previewTipContainer,
          recyclerView, soundWaveView, tvPreviewTip, tvTransferTip, tvZxRemainTime);
    }
    // id still holds the last id tried; for example, a layout without tv_transfer_tip gives a
    // message ending in id/tv_transfer_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
