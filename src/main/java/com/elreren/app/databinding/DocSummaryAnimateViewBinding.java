/*
 * Gives typed access to the views of the doc_summary_animate_view layout: a FrameLayout root
 * holding a LinearLayout, an included loading layout, four AudioProcessAnimateView children and a
 * TextView. Callers either call inflate, which creates the layout and passes its root to bind, or
 * call bind on a root that was inflated elsewhere. bind finds each child by id and wraps the
 * included layout in its own LayoutTransferLoadingBinding. It builds the object only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. All fields are
 * final, so each instance stays tied to the one view tree it was bound to.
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

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioProcessAnimateView;


/** @noinspection ALL*/
public final class DocSummaryAnimateViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fakeAnimatedView;

  /**
   * Wraps the included layout's root view, so the views inside that include are reached through
   * this nested binding and not as fields of this class.
   */
  @NonNull
  public final LayoutTransferLoadingBinding layoutTransferLoadingView;

  @NonNull
  public final AudioProcessAnimateView process1;

  @NonNull
  public final AudioProcessAnimateView process2;

  @NonNull
  public final AudioProcessAnimateView process3;

  @NonNull
  public final AudioProcessAnimateView process4;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private DocSummaryAnimateViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fakeAnimatedView,
      @NonNull LayoutTransferLoadingBinding layoutTransferLoadingView,
      @NonNull AudioProcessAnimateView process1, @NonNull AudioProcessAnimateView process2,
      @NonNull AudioProcessAnimateView process3, @NonNull AudioProcessAnimateView process4,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.fakeAnimatedView = fakeAnimatedView;
    this.layoutTransferLoadingView = layoutTransferLoadingView;
    this.process1 = process1;
    this.process2 = process2;
    this.process3 = process3;
    this.process4 = process4;
    this.titleView = titleView;
  }

  /**
   * Returns the FrameLayout given to bind. The cast in bind throws ClassCastException if the
   * layout's root is some other type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocSummaryAnimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. This way root is the
    // layout's own root and not the parent, while a non-null parent still supplies the XML layout
    // params. If attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.doc_summary_animate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocSummaryAnimateViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out and is reported.
    int id;
    // Each step stores its id before the lookup, so when a null result breaks out of the block, id
    // names exactly the view that failed. For example, if fake_animated_view is found but
    // layout_transfer_loading_view is not, id equals R.id.layout_transfer_loading_view on exit.
    missingId: {
      id = R.id.fake_animated_view;
      LinearLayout fakeAnimatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fake_animated_view);
      if (fakeAnimatedView == null) {
        break missingId;
      }

      id = R.id.layout_transfer_loading_view;
      View layoutTransferLoadingView = ViewBindings.findChildViewById(rootView, R.id.layout_transfer_loading_view);
      if (layoutTransferLoadingView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding always gets a non-null root.
      LayoutTransferLoadingBinding binding_layoutTransferLoadingView = LayoutTransferLoadingBinding.bind(layoutTransferLoadingView);

      id = R.id.process1;
      AudioProcessAnimateView process1 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, R.id.process1);
      if (process1 == null) {
        break missingId;
      }

      id = R.id.process2;
      AudioProcessAnimateView process2 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, R.id.process2);
      if (process2 == null) {
        break missingId;
      }

      id = R.id.process3;
      AudioProcessAnimateView process3 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, R.id.process3);
      if (process3 == null) {
        break missingId;
      }

      id = R.id.process4;
      AudioProcessAnimateView process4 = (AudioProcessAnimateView) ViewBindings.findChildViewById(rootView, R.id.process4);
      if (process4 == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DocSummaryAnimateViewBinding((FrameLayout) rootView, fakeAnimatedView,
          binding_layoutTransferLoadingView, process1, process2, process3, process4, titleView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
