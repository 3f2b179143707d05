/*
 * Binds the popup_audio_summary_menu layout: a FrameLayout root and five IconTextCompoundView
 * fields, itcChangeTemplate, itcContact, itcDelete, itcRedo and itcTranslate. Inflation funnels
 * into bind, which checks the five ids one after another under the root and stops at the first
 * absent one. Only when all five resolve does it call the private constructor, so callers can use
 * every field without null checks.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;


public final class PopupAudioSummaryMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IconTextCompoundView itcChangeTemplate;

  @NonNull
  public final IconTextCompoundView itcContact;

  @NonNull
  public final IconTextCompoundView itcDelete;

  @NonNull
  public final IconTextCompoundView itcRedo;

  @NonNull
  public final IconTextCompoundView itcTranslate;

  private PopupAudioSummaryMenuBinding(@NonNull FrameLayout rootView,
      @NonNull IconTextCompoundView itcChangeTemplate,
      @NonNull IconTextCompoundView itcContact, @NonNull IconTextCompoundView itcDelete,
      @NonNull IconTextCompoundView itcRedo, @NonNull IconTextCompoundView itcTranslate) {
    this.rootView = rootView;
    this.itcChangeTemplate = itcChangeTemplate;
    this.itcContact = itcContact;
    this.itcDelete = itcDelete;
    this.itcRedo = itcRedo;
    this.itcTranslate = itcTranslate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_summary_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSummaryMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The lookup order is itc_change_template, itc_contact, itc_delete, itc_redo, itc_translate.
    // If itc_contact and itc_redo are both missing, the chain breaks at itc_contact and only that
    // id is reported.
    missingId: {
      id = R.id.itc_change_template;
      IconTextCompoundView itcChangeTemplate =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcChangeTemplate == null) {
        break missingId;
      }

      id = R.id.itc_contact;
      IconTextCompoundView itcContact =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcContact == null) {
        break missingId;
      }

      // itc_delete is also used in popup_audio_record_edit; ids are shared app-wide, but this
      // search covers only views under this root, so the two layouts' children never mix.
      id = R.id.itc_delete;
      IconTextCompoundView itcDelete =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcDelete == null) {
        break missingId;
      }

      id = R.id.itc_redo;
      IconTextCompoundView itcRedo =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcRedo == null) {
        break missingId;
      }

      id = R.id.itc_translate;
      IconTextCompoundView itcTranslate =
          (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
      if (itcTranslate == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; all five share one type, so a
      // swap would still compile but bind the wrong views.
      return new PopupAudioSummaryMenuBinding((FrameLayout) rootView, itcChangeTemplate, itcContact,
          itcDelete, itcRedo, itcTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
