/*
 * View binding for the activity_feedback layout. bind() finds the submit text view and the content
 * edit field under the ConstraintLayout root and keeps them as public final fields, and both
 * inflate() overloads end in bind(). A missing id ends in a NullPointerException that names it.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elreren.app.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final TextView buttonSubmit;
  public final EditText editContent;

  private ActivityFeedbackBinding(ConstraintLayout rootView, TextView buttonSubmit, EditText editContent) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editContent = editContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFeedbackBinding bind(View rootView) {
    // Lookup is by id only. A view of another type under either id fails with ClassCastException
    // on assignment, and an absent view leaves id pointing at it for the message below.
    int id = R.id.button_submit;
    TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
    if (buttonSubmit != null) {
      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent != null) {
        return new ActivityFeedbackBinding((ConstraintLayout) rootView, buttonSubmit, editContent);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
