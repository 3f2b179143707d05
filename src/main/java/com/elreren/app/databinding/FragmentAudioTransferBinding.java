/*
 * Gives typed access to the fragment_audio_transfer layout: a FrameLayout root with animate, fail,
 * no and success views, a retry TextView, an ImageView, a RecyclerView and a search navigation
 * view. Either inflate overload creates the tree and hands it to bind, and bind can also wrap a
 * tree inflated elsewhere. bind checks all eight children in declaration order and builds the
 * binding only when each one is present, so no field is ever null. A missing child ends the checks
 * at that point and throws with its resource name.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.detail.transfer.AudioTransferAnimateView;
import com.elreren.app.ui.detail.transfer.AudioTransferNoView;
import com.elreren.app.ui.detail.view.AudioDetailSearchNavView;



public final class FragmentAudioTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioTransferAnimateView audioTransferAnimateView;

  @NonNull
  public final FrameLayout audioTransferFailView;

  @NonNull
  public final AudioTransferNoView audioTransferNoView;

  @NonNull
  public final FrameLayout audioTransferSuccessView;

  @NonNull
  public final TextView buttonRetryTransfer;

  @NonNull
  public final ImageView ivRvAnchor;

  /**
   * Looked up by R.id.recyclerView, the same id name used in the record and import-audio bindings.
   * Each binding searches only its own root, so the shared name does not clash.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AudioDetailSearchNavView searchNavView;

  /**
   * Reachable only from bind, which supplies views it has already null-checked.
   */
  private FragmentAudioTransferBinding(@NonNull FrameLayout rootView,
      @NonNull AudioTransferAnimateView audioTransferAnimateView,
      @NonNull FrameLayout audioTransferFailView,
      @NonNull AudioTransferNoView audioTransferNoView,
      @NonNull FrameLayout audioTransferSuccessView, @NonNull TextView buttonRetryTransfer,
      @NonNull ImageView ivRvAnchor, @NonNull RecyclerView recyclerView,
      @NonNull AudioDetailSearchNavView searchNavView) {
    this.rootView = rootView;
    this.audioTransferAnimateView = audioTransferAnimateView;
    this.audioTransferFailView = audioTransferFailView;
    this.audioTransferNoView = audioTransferNoView;
    this.audioTransferSuccessView = audioTransferSuccessView;
    this.buttonRetryTransfer = buttonRetryTransfer;
    this.ivRvAnchor = ivRvAnchor;
    this.recyclerView = recyclerView;
    this.searchNavView = searchNavView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root itself and the
    // parent only supplies layout params. Adding to the parent afterwards requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_audio_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in order and stop at the first null, and id keeps that view's id for the message
    // after the block. If the retry button is missing, for example, the first four views were
    // found, id is R.id.button_retry_transfer, and the last three ids are never searched.
    missingId: {
      id = R.id.audio_transfer_animate_view;
      AudioTransferAnimateView audioTransferAnimateView = ViewBindings.findChildViewById(rootView, R.id.audio_transfer_animate_view);
      if (audioTransferAnimateView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_fail_view;
      FrameLayout audioTransferFailView = ViewBindings.findChildViewById(rootView, R.id.audio_transfer_fail_view);
      if (audioTransferFailView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_no_view;
      AudioTransferNoView audioTransferNoView = ViewBindings.findChildViewById(rootView, R.id.audio_transfer_no_view);
      if (audioTransferNoView == null) {
        break missingId;
      }

      id = R.id.audio_transfer_success_view;
      FrameLayout audioTransferSuccessView = ViewBindings.findChildViewById(rootView, R.id.audio_transfer_success_view);
      if (audioTransferSuccessView == null) {
        break missingId;
      }

      id = R.id.button_retry_transfer;
      TextView buttonRetryTransfer = ViewBindings.findChildViewById(rootView, R.id.button_retry_transfer);
      if (buttonRetryTransfer == null) {
        break missingId;
      }

      id = R.id.iv_rv_anchor;
      ImageView ivRvAnchor = ViewBindings.findChildViewById(rootView, R.id.iv_rv_anchor);
      if (ivRvAnchor == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_nav_view;
      AudioDetailSearchNavView searchNavView = ViewBindings.findChildViewById(rootView, R.id.search_nav_view);
      if (searchNavView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type fails here
      // with ClassCastException instead of the missing-view message.
      return new FragmentAudioTransferBinding((FrameLayout) rootView, audioTransferAnimateView,
          audioTransferFailView, audioTransferNoView, audioTransferSuccessView, buttonRetryTransfer,
          ivRvAnchor, recyclerView, searchNavView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
