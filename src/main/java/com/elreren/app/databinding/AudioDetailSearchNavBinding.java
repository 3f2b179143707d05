/*
 * Binds the audio_detail_search_nav layout, a LinearLayout root with two AppCompatImageView
 * children and two TextView children. The inflate overloads build the tree and call bind. bind
 * looks up next, previous, current and total in that order. It returns a binding with all four
 * fields set, or throws a NullPointerException naming the first one absent.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.elreren.app.R;



public final class AudioDetailSearchNavBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView nextButton;

  public final AppCompatImageView previousButton;

  public final TextView tvCurrent;

  public final TextView tvTotal;

  private AudioDetailSearchNavBinding(final LinearLayout rootView,
      final AppCompatImageView nextButton,
      final AppCompatImageView previousButton, final TextView tvCurrent,
      final TextView tvTotal) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.tvCurrent = tvCurrent;
    this.tvTotal = tvTotal;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static AudioDetailSearchNavBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AudioDetailSearchNavBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's own root; the parent, when
    // non-null, only provides layout params, and addView below does the attaching.
    final View root = inflater.inflate(R.layout.audio_detail_search_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioDetailSearchNavBinding bind(final View rootView) {
    int id;
    // id records the last ID looked up, so breaking out of the block lets the error path name it;
    // if tv_current is missing, tv_total is never searched.
    missingId: {
      id = R.id.next_button;
      final AppCompatImageView nextButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      final AppCompatImageView previousButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.tv_current;
      final TextView tvCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_total;
      final TextView tvTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast needs a LinearLayout root or throws
      // a ClassCastException.
      return new AudioDetailSearchNavBinding((LinearLayout) rootView, nextButton, previousButton,
          tvCurrent, tvTotal);
    }
    // getResourceName gives the package:type/entry name, e.g. ending in id/tv_total, making the
    // exception point at the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
