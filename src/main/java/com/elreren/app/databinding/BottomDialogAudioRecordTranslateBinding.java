/*
 * Gives typed access to the close and start translate buttons, the language selector views and the
 * close icon of the bottom_dialog_audio_record_translate layout. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up five children in a fixed order and builds the
 * binding only when all are present, otherwise throwing a NullPointerException.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;



public final class BottomDialogAudioRecordTranslateBinding implements ViewBinding {
  /**
   * getRoot returns it as LinearLayout, the type bind casts the root to.
   */
  private final LinearLayout rootView;

  public final TextView closeTranslateButton;

  public final IconTextCompoundView itcLanguage;

  public final ImageView ivClose;

  public final FrameLayout selectLanguageView;

  public final TextView startTranslateButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private BottomDialogAudioRecordTranslateBinding(LinearLayout rootView,
      TextView closeTranslateButton, IconTextCompoundView itcLanguage, ImageView ivClose,
      FrameLayout selectLanguageView, TextView startTranslateButton) {
    this.rootView = rootView;
    this.closeTranslateButton = closeTranslateButton;
    this.itcLanguage = itcLanguage;
    this.ivClose = ivClose;
    this.selectLanguageView = selectLanguageView;
    this.startTranslateButton = startTranslateButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomDialogAudioRecordTranslateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomDialogAudioRecordTranslateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the value passed to bind. Attaching happens
    // afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_audio_record_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomDialogAudioRecordTranslateBinding bind(View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    // Example: if select_language_view and start_translate_button are both absent, the break comes
    // at select_language_view, so start_translate_button is never searched or reported.
    missingId: {
      id = R.id.close_translate_button;
      TextView closeTranslateButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTranslateButton == null) {
        break missingId;
      }

      id = R.id.itc_language;
      // The result is cast to IconTextCompoundView on assignment, so a child of another class with
      // this id throws ClassCastException.
      IconTextCompoundView itcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itcLanguage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.select_language_view;
      FrameLayout selectLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageView == null) {
        break missingId;
      }

      id = R.id.start_translate_button;
      TextView startTranslateButton = ViewBindings.findChildViewById(rootView, id);
      if (startTranslateButton == null) {
        break missingId;
      }

      return new BottomDialogAudioRecordTranslateBinding((LinearLayout) rootView,
          closeTranslateButton, itcLanguage, ivClose, selectLanguageView, startTranslateButton);
    }
    // The message carries the resource name of the missing id, for example
    // com.elreren.app:id/itc_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
