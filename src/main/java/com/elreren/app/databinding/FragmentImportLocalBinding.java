/*
 * Binds the fragment_import_local layout, a LinearLayout root holding two IconTextCompoundView
 * entries and a ViewPager. inflate creates the tree and passes it to bind, which checks itc_audio,
 * itc_video and viewPager in that order. bind constructs the binding only when all three are
 * found. The first missing one is named in a NullPointerException; otherwise the fields stay
 * non-null for the binding's lifetime.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



public final class FragmentImportLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextCompoundView itcAudio;

  @NonNull
  public final IconTextCompoundView itcVideo;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; only bind calls it, with views it has already null-checked.
   */
  private FragmentImportLocalBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextCompoundView itcAudio, @NonNull IconTextCompoundView itcVideo,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.itcAudio = itcAudio;
    this.itcVideo = itcVideo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so bind receives the LinearLayout root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_import_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportLocalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If itc_audio is found but itc_video is not, the break leaves id as R.id.itc_video and
    // viewPager is never looked up.
    missingId: {
      id = R.id.itc_audio;
      IconTextCompoundView itcAudio = ViewBindings.findChildViewById(rootView, R.id.itc_audio);
      if (itcAudio == null) {
        break missingId;
      }

      id = R.id.itc_video;
      IconTextCompoundView itcVideo = ViewBindings.findChildViewById(rootView, R.id.itc_video);
      if (itcVideo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentImportLocalBinding((LinearLayout) rootView, itcAudio, itcVideo, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
