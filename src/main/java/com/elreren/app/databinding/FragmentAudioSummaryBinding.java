/*
 * Binds the fragment_audio_summary layout into typed fields: a FrameLayout root holding an animate
 * view, empty, fail, no and success views, a retry TextView and a WebView. inflate produces the
 * view tree and forwards it to bind, which looks up all seven children in a fixed order. bind
 * constructs the binding only when every child exists. The first absent id in that order stops the
 * lookups and is reported by resource name in a NullPointerException. Callers reach the tree
 * through getRoot and the public final fields, which are set once and never reassigned.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreren.app.R;
import com.elreren.app.ui.detail.summary.AudioSummaryAnimateView;
import com.elreren.app.ui.detail.summary.AudioSummaryNoView;



public final class FragmentAudioSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AudioSummaryAnimateView audioSummaryAnimateView;

  @NonNull
  public final LinearLayout audioSummaryEmptyView;

  @NonNull
  public final FrameLayout audioSummaryFailView;

  @NonNull
  public final AudioSummaryNoView audioSummaryNoView;

  @NonNull
  public final ConstraintLayout audioSummarySuccessView;

  @NonNull
  public final TextView buttonRetrySummary;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private FragmentAudioSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull AudioSummaryAnimateView audioSummaryAnimateView,
      @NonNull LinearLayout audioSummaryEmptyView, @NonNull FrameLayout audioSummaryFailView,
      @NonNull AudioSummaryNoView audioSummaryNoView,
      @NonNull ConstraintLayout audioSummarySuccessView, @NonNull TextView buttonRetrySummary,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.audioSummaryAnimateView = audioSummaryAnimateView;
    this.audioSummaryEmptyView = audioSummaryEmptyView;
    this.audioSummaryFailView = audioSummaryFailView;
    this.audioSummaryNoView = audioSummaryNoView;
    this.audioSummarySuccessView = audioSummarySuccessView;
    this.buttonRetrySummary = buttonRetrySummary;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; when attachToParent is true, the root is added
    // explicitly, so the returned root stays the layout's FrameLayout rather than the parent. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_audio_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // In this labeled block, each failed lookup breaks out past the return, so control reaches the
    // throw below with id holding the last id tried. For example, if the animate and empty views
    // are found but the fail view is not, id equals R.id.audio_summary_fail_view and the later
    // views are never searched.
    missingId: {
      id = R.id.audio_summary_animate_view;
      AudioSummaryAnimateView audioSummaryAnimateView = ViewBindings.findChildViewById(rootView, R.id.audio_summary_animate_view);
      if (audioSummaryAnimateView == null) {
        break missingId;
      }

      id = R.id.audio_summary_empty_view;
      LinearLayout audioSummaryEmptyView = ViewBindings.findChildViewById(rootView, R.id.audio_summary_empty_view);
      if (audioSummaryEmptyView == null) {
        break missingId;
      }

      id = R.id.audio_summary_fail_view;
      FrameLayout audioSummaryFailView = ViewBindings.findChildViewById(rootView, R.id.audio_summary_fail_view);
      if (audioSummaryFailView == null) {
        break missingId;
      }

      id = R.id.audio_summary_no_view;
      AudioSummaryNoView audioSummaryNoView = ViewBindings.findChildViewById(rootView, R.id.audio_summary_no_view);
      if (audioSummaryNoView == null) {
        break missingId;
      }

      id = R.id.audio_summary_success_view;
      ConstraintLayout audioSummarySuccessView = ViewBindings.findChildViewById(rootView, R.id.audio_summary_success_view);
      if (audioSummarySuccessView == null) {
        break missingId;
      }

      id = R.id.button_retry_summary;
      TextView buttonRetrySummary = ViewBindings.findChildViewById(rootView, R.id.button_retry_summary);
      if (buttonRetrySummary == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAudioSummaryBinding((FrameLayout) rootView, audioSummaryAnimateView,
          audioSummaryEmptyView, audioSummaryFailView, audioSummaryNoView,
          audioSummarySuccessView, buttonRetrySummary, webView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
