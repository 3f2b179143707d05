/*
 * Holds typed references to the views of the floating_window_layout layout under a FrameLayout
 * root. inflate creates the tree, adds it to a parent if asked, and passes the root to bind. bind
 * resolves sixteen required children by id in a fixed order and stops at the first one that is
 * absent, naming it in a NullPointerException. The binding is built only when every lookup
 * succeeds. All fields are final and set once, so a binding keeps pointing at the same views for
 * as long as it is held.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.SoundWaveView;
import com.elreren.app.view.NonInterceptScrollView;



public final class FloatingWindowLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout root is private, unlike the child views, and is reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView asrTextView;

  @NonNull
  public final FrameLayout bottomArea;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final AppCompatImageView floatingAsr;

  @NonNull
  public final AppCompatImageView floatingClose;

  @NonNull
  public final AppCompatImageView floatingResume;

  @NonNull
  public final AppCompatImageView floatingTranslate;

  /**
   * floatingWindow is a LinearLayout found beneath the root, a separate view from the FrameLayout
   * root itself.
   */
  @NonNull
  public final LinearLayout floatingWindow;

  @NonNull
  public final LinearLayout layoutAsr;

  @NonNull
  public final NonInterceptScrollView scrollAsr;

  @NonNull
  public final NonInterceptScrollView scrollTranslate;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final FrameLayout topArea;

  @NonNull
  public final TextView translateTextView;

  @NonNull
  public final TextView tvDurationTime;

  @NonNull
  public final TextView tvLastTip;

  private FloatingWindowLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView asrTextView, @NonNull FrameLayout bottomArea,
      @NonNull FrameLayout contentArea, @NonNull AppCompatImageView floatingAsr,
      @NonNull AppCompatImageView floatingClose, @NonNull AppCompatImageView floatingResume,
      @NonNull AppCompatImageView floatingTranslate, @NonNull LinearLayout floatingWindow,
      @NonNull LinearLayout layoutAsr, @NonNull NonInterceptScrollView scrollAsr,
      @NonNull NonInterceptScrollView scrollTranslate, @NonNull SoundWaveView soundWaveView,
      @NonNull FrameLayout topArea, @NonNull TextView translateTextView,
      @NonNull TextView tvDurationTime, @NonNull TextView tvLastTip) {
    this.rootView = rootView;
    this.asrTextView = asrTextView;
    this.bottomArea = bottomArea;
    this.contentArea = contentArea;
    this.floatingAsr = floatingAsr;
    this.floatingClose = floatingClose;
    this.floatingResume = floatingResume;
    this.floatingTranslate = floatingTranslate;
    this.floatingWindow = floatingWindow;
    this.layoutAsr = layoutAsr;
    this.scrollAsr = scrollAsr;
    this.scrollTranslate = scrollTranslate;
    this.soundWaveView = soundWaveView;
    this.topArea = topArea;
    this.translateTextView = translateTextView;
    this.tvDurationTime = tvDurationTime;
    this.tvLastTip = tvLastTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind
    // expects, even when a parent is given.
    View root = inflater.inflate(R.layout.floating_window_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWindowLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order, asr_text_view first and tv_last_tip last. When several views are
    // missing, only the first in that order is reported, so a second missing view shows up only
    // once the first is present.
    missingId: {
      id = R.id.asr_text_view;
      // Each cast relies on the class the layout declares; a view with the right id but an
      // unrelated class throws ClassCastException instead of taking the missing-id path.
      TextView asrTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (asrTextView == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      FrameLayout bottomArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.content_area;
      FrameLayout contentArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.floating_asr;
      // The four floating_ views are all read as AppCompatImageView, so the layout must declare
      // each as that class or a subclass of it.
      AppCompatImageView floatingAsr = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatingAsr == null) {
        break missingId;
      }

      id = R.id.floating_close;
      AppCompatImageView floatingClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatingClose == null) {
        break missingId;
      }

      id = R.id.floating_resume;
      AppCompatImageView floatingResume = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatingResume == null) {
        break missingId;
      }

      id = R.id.floating_translate;
      AppCompatImageView floatingTranslate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatingTranslate == null) {
        break missingId;
      }

      id = R.id.floating_window;
      LinearLayout floatingWindow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingWindow == null) {
        break missingId;
      }

      id = R.id.layout_asr;
      LinearLayout layoutAsr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAsr == null) {
        break missingId;
      }

      id = R.id.scroll_asr;
      // Both scroll_asr and scroll_translate must be NonInterceptScrollView or a subclass for
      // these casts to pass.
      NonInterceptScrollView scrollAsr = (NonInterceptScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollAsr == null) {
        break missingId;
      }

      id = R.id.scroll_translate;
      NonInterceptScrollView scrollTranslate = (NonInterceptScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollTranslate == null) {
        break missingId;
      }

      id = R.id.soundWaveView;
      // This id is camelCase, unlike the snake_case ids around it, so it must be referenced as
      // R.id.soundWaveView.
      SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.top_area;
      FrameLayout topArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.translate_text_view;
      TextView translateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (translateTextView == null) {
        break missingId;
      }

      id = R.id.tv_duration_time;
      TextView tvDurationTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tv_last_tip;
      TextView tvLastTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLastTip == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children are found, so a wrong root
      // type is reported only once the child checks pass.
      return new FloatingWindowLayoutBinding((FrameLayout) rootView, asrTextView, bottomArea,
          contentArea, floatingAsr, floatingClose, floatingResume, floatingTranslate, floatingWindow,
          layoutAsr, scrollAsr, scrollTranslate, soundWaveView, topArea, translateTextView,
          tvDurationTime, tvLastTip);
    }
    // id still holds the value set just before the failed lookup; for example, a layout without
    // tv_duration_time gives a message ending in id/tv_duration_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
