/*
 * Gives typed access to nineteen views of the audio_summary_animate_view layout under a
 * FrameLayout root. They include four AudioProcessAnimateView children, an
 * AudioUploadFileAnimatedView, six LinearLayout containers, three ImageViews and five TextViews.
 * inflate builds the layout, optionally adds it to a parent, and hands the root to bind. bind
 * resolves every child by id in one fixed sequence and builds the binding only if all of them are
 * present; otherwise it throws, naming the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioProcessAnimateView;
import com.elreren.app.ui.detail.view.AudioUploadFileAnimatedView;


public final class AudioSummaryAnimateViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as TextView, so any view in the layout whose class extends TextView can fill this
   * slot; the cast in bind fails only for views outside that hierarchy.
   */
  @NonNull
  public final TextView buttonRetryUpload;

  @NonNull
  public final LinearLayout fakeAnimatedView;

  @NonNull
  public final AudioUploadFileAnimatedView fileUploadView;

  @NonNull
  public final ImageView iconSummaryState;

  @NonNull
  public final ImageView iconTransferOk;

  @NonNull
  public final ImageView iconTransferState;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * process1 to process4 are four separate AudioProcessAnimateView instances, each with its own
   * id. bind looks them up in number order, so a gap is reported at the lowest missing number.
   */
  @NonNull
  public final AudioProcessAnimateView process1;

  @NonNull
  public final AudioProcessAnimateView process2;

  @NonNull
  public final AudioProcessAnimateView process3;

  @NonNull
  public final AudioProcessAnimateView process4;

  @NonNull
  public final LinearLayout summaryView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout transferProcessView;

  @NonNull
  public final LinearLayout transferView;

  @NonNull
  public final TextView tvSummaryState;

  @NonNull
  public final TextView tvTransferState;

  @NonNull
  public final TextView tvZxRemainTime;

  @NonNull
  public final LinearLayout uploadFailView;

  /**
   * Takes its arguments in the same order in which bind resolves them, so each lookup result lines
   * up with the parameter in the same position.
   */
  private AudioSummaryAnimateViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonRetryUpload, @NonNull LinearLayout fakeAnimatedView,
      @NonNull AudioUploadFileAnimatedView fileUploadView, @NonNull ImageView iconSummaryState,
      @NonNull ImageView iconTransferOk, @NonNull ImageView iconTransferState,
      @NonNull LinearLayout loadingView, @NonNull AudioProcessAnimateView process1,
      @NonNull AudioProcessAnimateView process2, @NonNull AudioProcessAnimateView process3,
      @NonNull AudioProcessAnimateView process4, @NonNull LinearLayout summaryView,
      @NonNull TextView titleView, @NonNull LinearLayout transferProcessView,
      @NonNull LinearLayout transferView, @NonNull TextView tvSummaryState,
      @NonNull TextView tvTransferState, @NonNull TextView tvZxRemainTime,
      @NonNull LinearLayout uploadFailView) {
    this.rootView = rootView;
    this.buttonRetryUpload = buttonRetryUpload;
    this.fakeAnimatedView = fakeAnimatedView;
    this.fileUploadView = fileUploadView;
    this.iconSummaryState = iconSummaryState;
    this.iconTransferOk = iconTransferOk;
    this.iconTransferState = iconTransferState;
    this.loadingView = loadingView;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.process4 = process4;
    this.summaryView = summaryView;
    this.titleView = titleView;
    this.transferProcessView = transferProcessView;
    this.transferView = transferView;
    this.tvSummaryState = tvSummaryState;
    this.tvTransferState = tvTransferState;
    this.tvZxRemainTime = tvZxRemainTime;
    this.uploadFailView = uploadFailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller must add getRoot to a container, and the
    // root's layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is the FrameLayout
    // root and not parent. parent only supplies layout params, and the addView call below does any
    // attaching.
    View root = inflater.inflate(R.layout.audio_summary_animate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSummaryAnimateViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Leaving this labelled block early skips the constructor call, so a partly filled binding is
    // never created; the error path after the block is reached only through a break.
    missingId: {
      id = R.id.button_retry_upload;
      TextView buttonRetryUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRetryUpload == null) {
        break missingId;
      }

      id = R.id.fake_animated_view;
      LinearLayout fakeAnimatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fakeAnimatedView == null) {
        break missingId;
      }

      id = R.id.file_upload_view;
      AudioUploadFileAnimatedView fileUploadView = (AudioUploadFileAnimatedView) ViewBindings.findChildViewById(rootView, id);
      if (fileUploadView == null) {
        break missingId;
      }

      id = R.id.icon_summary_state;
      ImageView iconSummaryState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSummaryState == null) {
        break missingId;
      }

      id = R.id.icon_transfer_ok;
      ImageView iconTransferOk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTransferOk == null) {
        break missingId;
      }

      id = R.id.icon_transfer_state;
      ImageView iconTransferState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTransferState == null) {
        break missingId;
      }

      // R.id names follow the layout's android:id values exactly, so loadingView and titleView
      // keep camelCase while most others use underscores. Changing an id in the layout requires
      // the matching change here.
      id = R.id.loadingView;
      LinearLayout loadingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.process1;
      AudioProcessAnimateView process1 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process1 == null) {
        break missingId;
      }

      id = R.id.process2;
      AudioProcessAnimateView process2 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process2 == null) {
        break missingId;
      }

      id = R.id.process3;
      AudioProcessAnimateView process3 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process3 == null) {
        break missingId;
      }

      // Example: if process1 to process3 exist but process4 does not, ten lookups succeed and the
      // eleventh fails. id is left as R.id.process4, the exception names process4, and
      // summary_view and the later ids are never checked.
      id = R.id.process4;
      AudioProcessAnimateView process4 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, id);
      if (process4 == null) {
        break missingId;
      }

      id = R.id.summary_view;
      LinearLayout summaryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.transfer_process_view;
      LinearLayout transferProcessView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferProcessView == null) {
        break missingId;
      }

      id = R.id.transfer_view;
      LinearLayout transferView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      id = R.id.tv_summary_state;
      TextView tvSummaryState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryState == null) {
        break missingId;
      }

      id = R.id.tv_transfer_state;
      TextView tvTransferState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTransferState == null) {
        break missingId;
      }

      id = R.id.tv_zx_remain_time;
      TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvZxRemainTime == null) {
        break missingId;
      }

      id = R.id.upload_fail_view;
      LinearLayout uploadFailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadFailView == null) {
        break missingId;
      }

      // All nineteen children are non-null here. The root cast to FrameLayout comes last, so a
      // missing child is reported before any mismatch in the root's type.
      return new AudioSummaryAnimateViewBinding((FrameLayout) rootView, buttonRetryUpload,
          fakeAnimatedView, fileUploadView, iconSummaryState, iconTransferOk, iconTransferState,
          loadingView, process1, process2, process3, process4, summaryView, titleView,
          transferProcessView, transferView, tvSummaryState, tvTransferState, tvZxRemainTime,
          uploadFailView);
    }
    // getResourceName resolves the recorded id through the root view's Resources, giving the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
