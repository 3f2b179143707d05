/*
 * Gives typed access to the views of the audio_detail_top_bar layout. Both inflate overloads build
 * the layout and hand its root to bind. bind looks up seven child views by id in a fixed order and
 * passes them, with the root, to the private constructor. bind can also wrap a view that was
 * inflated elsewhere. Every field is final and set once, so a binding keeps the views that were
 * found when it was built.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.ExpandableTextWithTagsLayout;


public final class AudioDetailTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView editTitleIcon;

  @NonNull
  public final ExpandableTextWithTagsLayout expandableTextWithTagsLayout;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewInfo;

  private AudioDetailTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView editTitleIcon,
      @NonNull ExpandableTextWithTagsLayout expandableTextWithTagsLayout,
      @NonNull RecyclerView rvImgs, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewInfo) {
    this.rootView = rootView;
    this.editTitleIcon = editTitleIcon;
    this.expandableTextWithTagsLayout = expandableTextWithTagsLayout;
    this.rvImgs = rvImgs;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.viewInfo = viewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioDetailTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioDetailTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false lets the inflater build layout params that suit
    // parent without adding the view, so bind always receives the layout's own root; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.audio_detail_top_bar, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioDetailTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the constructor. Java keeps
    // labels and variables in separate namespaces, so the String named missingId after the block
    // does not clash with the label.
    missingId: {
      id = R.id.edit_title_icon;
      AppCompatImageView editTitleIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleIcon == null) {
        break missingId;
      }

      id = R.id.expandableTextWithTagsLayout;
      ExpandableTextWithTagsLayout expandableTextWithTagsLayout = (ExpandableTextWithTagsLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandableTextWithTagsLayout == null) {
        break missingId;
      }

      id = R.id.rv_imgs;
      RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      // Example: if the first three views are found but tv_date is not, id still holds
      // R.id.tv_date when the block is left, so the error names tv_date and the remaining ids are
      // never looked up.
      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is cast to LinearLayout here, so a
      // layout with a different top element fails with ClassCastException after its children were
      // found.
      return new AudioDetailTopBarBinding((LinearLayout) rootView, editTitleIcon,
          expandableTextWithTagsLayout, rvImgs, tvDate, tvDuration, tvTitle, viewInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
