/*
 * Gives typed access to the views of the audio_transfer_animate_view layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by
 * id, wraps the included tip view in a PopupAudioTransferAutoBinding, and only then calls the
 * private constructor. If any lookup fails, bind throws a NullPointerException naming the id
 * instead of returning a partly filled object.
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

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioProcessAnimateView;
import com.elreren.app.ui.detail.view.AudioUploadFileAnimatedView;



public final class AudioTransferAnimateViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed from View to FrameLayout because
   * bind casts the root to that type.
   */
  private final FrameLayout rootView;

  /**
   * Holds the binding object built from the auto_transfer_tip_view child, not the child view
   * itself.
   */
  public final PopupAudioTransferAutoBinding autoTransferTipView;

  public final TextView buttonRetryUpload;

  public final LinearLayout fakeAnimatedView;

  public final AudioUploadFileAnimatedView fileUploadView;

  public final LinearLayout loadingView;

  public final AudioProcessAnimateView process1;

  public final AudioProcessAnimateView process2;

  public final AudioProcessAnimateView process3;

  public final AudioProcessAnimateView process4;

  public final TextView titleView;

  public final TextView tvZxRemainTime;

  public final LinearLayout uploadFailView;

  private AudioTransferAnimateViewBinding(FrameLayout rootView,
      PopupAudioTransferAutoBinding autoTransferTipView, TextView buttonRetryUpload,
      LinearLayout fakeAnimatedView, AudioUploadFileAnimatedView fileUploadView,
      LinearLayout loadingView, AudioProcessAnimateView process1, AudioProcessAnimateView process2,
      AudioProcessAnimateView process3, AudioProcessAnimateView process4, TextView titleView,
      TextView tvZxRemainTime, LinearLayout uploadFailView) {
    this.rootView = rootView;
    this.autoTransferTipView = autoTransferTipView;
    this.buttonRetryUpload = buttonRetryUpload;
    this.fakeAnimatedView = fakeAnimatedView;
    this.fileUploadView = fileUploadView;
    this.loadingView = loadingView;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.process4 = process4;
    this.titleView = titleView;
    this.tvZxRemainTime = tvZxRemainTime;
    this.uploadFailView = uploadFailView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is left unattached and has no parent from which to generate
   * LayoutParams.
   */
  public static AudioTransferAnimateViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioTransferAnimateViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // which is the view bind needs; attaching is done by addView below. A true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_transfer_animate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioTransferAnimateViewBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // Unlike the later lookups, the first is an if on the found view with all the rest nested
    // inside it. So a missing auto_transfer_tip_view ends the block without a return, and the
    // throw reports that id, which is still held in id.
    missingId: {
      id = R.id.auto_transfer_tip_view;
      View autoTransferTipView = ViewBindings.findChildViewById(rootView, id);
      if (autoTransferTipView != null) {
        PopupAudioTransferAutoBinding binding_autoTransferTipView = PopupAudioTransferAutoBinding.bind(autoTransferTipView);
        id = R.id.button_retry_upload;
        // findChildViewById is generic, so the result is cast to the declared type on assignment;
        // a child with this id but another class fails with ClassCastException rather than being
        // reported missing.
        TextView buttonRetryUpload = ViewBindings.findChildViewById(rootView, id);
        if (buttonRetryUpload == null) {
          break missingId;
        }

        id = R.id.fake_animated_view;
        LinearLayout fakeAnimatedView = ViewBindings.findChildViewById(rootView, id);
        if (fakeAnimatedView == null) {
          break missingId;
        }

        id = R.id.file_upload_view;
        AudioUploadFileAnimatedView fileUploadView = ViewBindings.findChildViewById(rootView, id);
        if (fileUploadView == null) {
          break missingId;
        }

        id = R.id.loadingView;
        LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.process1;
        AudioProcessAnimateView process1 = ViewBindings.findChildViewById(rootView, id);
        if (process1 == null) {
          break missingId;
        }

        id = R.id.process2;
        AudioProcessAnimateView process2 = ViewBindings.findChildViewById(rootView, id);
        if (process2 == null) {
          break missingId;
        }

        id = R.id.process3;
        AudioProcessAnimateView process3 = ViewBindings.findChildViewById(rootView, id);
        if (process3 == null) {
          break missingId;
        }

        id = R.id.process4;
        AudioProcessAnimateView process4 = ViewBindings.findChildViewById(rootView, id);
        if (process4 == null) {
          break missingId;
        }

        id = R.id.titleView;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.tv_zx_remain_time;
        TextView tvZxRemainTime = ViewBindings.findChildViewById(rootView, id);
        if (tvZxRemainTime == null) {
          break missingId;
        }

        id = R.id.upload_fail_view;
        LinearLayout uploadFailView = ViewBindings.findChildViewById(rootView, id);
        if (uploadFailView == null) {
          break missingId;
        }

        return new AudioTransferAnimateViewBinding((FrameLayout) rootView, binding_autoTransferTipView,
            buttonRetryUpload, fakeAnimatedView, fileUploadView, loadingView, process1, process2,
            process3, process4, titleView, tvZxRemainTime, uploadFailView);
      }
    }
    // Example: if loadingView is absent, id was last set to R.id.loadingView before the break, so
    // that name goes into the message and process1 onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
