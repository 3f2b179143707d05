/*
 * Inflates the debug layout, a ScrollView root holding eight Buttons, two TCSeekBars, a
 * MarkerEditText and three TextViews, and exposes each as a final field. inflate creates the tree
 * from the layout resource and passes it to bind. bind looks up all fourteen ids in a fixed order
 * and calls the constructor only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id. After construction the binding keeps only
 * references and does no work of its own.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.MarkerEditText;
import com.elreren.app.view.TCSeekBar;


public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ScrollView after all child lookups succeed, so a
   * root of any other type throws ClassCastException at that point.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddMarker;

  @NonNull
  public final Button btnFileManager;

  @NonNull
  public final Button btnOpenNotify;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnResume;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnUpload;

  /**
   * Typed as TextView, so the cast in bind accepts any TextView subclass placed under this id.
   */
  @NonNull
  public final TextView editText;

  @NonNull
  public final MarkerEditText markerEditText;

  @NonNull
  public final TCSeekBar seekbar1;

  @NonNull
  public final TCSeekBar seekbar2;

  @NonNull
  public final TextView tvInternalAsr;

  @NonNull
  public final TextView tvUploadState;

  private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull Button btnAddMarker,
      @NonNull Button btnFileManager, @NonNull Button btnOpenNotify, @NonNull Button btnPause,
      @NonNull Button btnResume, @NonNull Button btnStart, @NonNull Button btnStop,
      @NonNull Button btnUpload, @NonNull TextView editText, @NonNull MarkerEditText markerEditText,
      @NonNull TCSeekBar seekbar1, @NonNull TCSeekBar seekbar2, @NonNull TextView tvInternalAsr,
      @NonNull TextView tvUploadState) {
    this.rootView = rootView;
    this.btnAddMarker = btnAddMarker;
    this.btnFileManager = btnFileManager;
    this.btnOpenNotify = btnOpenNotify;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnUpload = btnUpload;
    this.editText = editText;
    this.markerEditText = markerEditText;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tvInternalAsr = tvInternalAsr;
    this.tvUploadState = tvUploadState;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which bind must
    // receive. Attaching happens in the next step only if requested.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path reports the first id in this order
    // that came back null. For example, with btnPause found and btnResume missing, the message
    // names btnResume even if later views are also missing.
    missingId: {
      id = R.id.btn_add_marker;
      Button btnAddMarker = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddMarker == null) {
        break missingId;
      }

      id = R.id.btn_file_manager;
      Button btnFileManager = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFileManager == null) {
        break missingId;
      }

      id = R.id.btn_open_notify;
      Button btnOpenNotify = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotify == null) {
        break missingId;
      }

      id = R.id.btnPause;
      Button btnPause = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnResume;
      Button btnResume = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.editText;
      TextView editText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.markerEditText;
      // The cast assumes the view under this id is a MarkerEditText. A view of another type there
      // throws ClassCastException instead of reaching the missing-id message.
      MarkerEditText markerEditText = (MarkerEditText) ViewBindings.findChildViewById(rootView, id);
      if (markerEditText == null) {
        break missingId;
      }

      id = R.id.seekbar1;
      // Both seek bars are resolved from separate ids, seekbar1 and seekbar2, and each must be
      // present on its own.
      TCSeekBar seekbar1 = (TCSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      TCSeekBar seekbar2 = (TCSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.tv_internal_asr;
      TextView tvInternalAsr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInternalAsr == null) {
        break missingId;
      }

      id = R.id.tv_upload_state;
      TextView tvUploadState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUploadState == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the fields. Swapping two views of the same
      // type here, such as two Buttons, would still compile but bind the wrong views.
      return new ActivityDebugBinding((ScrollView) rootView, btnAddMarker, btnFileManager,
          btnOpenNotify, btnPause, btnResume, btnStart, btnStop, btnUpload, editText,
          markerEditText, seekbar1, seekbar2, tvInternalAsr, tvUploadState);
    }
    // Converts the numeric id to its full resource name, such as com.elreren.app:id/btn_upload,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
