/*
 * Binds the dialog_meerting_mode_guide layout: a FrameLayout root containing a ViewPager2, a
 * MeetingModeGuideIndicator, a close ImageView and a ScalePressTextView. inflate creates the tree
 * and passes it to bind. bind resolves the four children by id in btn_next, indicator, iv_close,
 * viewPager2 order and throws, naming the first one that is missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;
import com.elreren.app.ui.audio.guide.MeetingModeGuideIndicator;
import com.elreren.app.view.ScalePressTextView;


public final class DialogMeertingModeGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScalePressTextView btnNext;

  /**
   * The view found under R.id.indicator must be a MeetingModeGuideIndicator, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MeetingModeGuideIndicator indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager2 viewPager2;

  private DialogMeertingModeGuideBinding(@NonNull final FrameLayout rootView,
      @NonNull final ScalePressTextView btnNext,
      @NonNull final MeetingModeGuideIndicator indicator, @NonNull final ImageView ivClose,
      @NonNull final ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeertingModeGuideBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeertingModeGuideBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attach is left false here, so the view is attached only by the explicit addView below, which
    // requires parent to be non-null.
    final View root = inflater.inflate(R.layout.dialog_meerting_mode_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeertingModeGuideBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Unlike the LinearLayout-rooted bindings, the cast on success targets FrameLayout; a break
    // from this block skips it and goes to the throw.
    missingId: {
      id = R.id.btn_next;
      final ScalePressTextView btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator;
      final MeetingModeGuideIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_close;
      final ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      // Checked last, so if both indicator and viewPager2 are missing, only indicator is named in
      // the error.
      id = R.id.viewPager2;
      final ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.viewPager2);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new DialogMeertingModeGuideBinding((FrameLayout) rootView, btnNext, indicator, ivClose,
          viewPager2);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
