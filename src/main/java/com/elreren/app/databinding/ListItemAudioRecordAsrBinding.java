/*
 * Binds the list_item_audio_record_asr layout, a LinearLayout row with a MarkIconTextView for the
 * text and TextViews for time and translation, into typed references. inflate builds the view tree
 * and passes the root to bind. bind looks up tv_text, tv_time and tv_translate in that order. The
 * first one not found stops binding with a NullPointerException that names it, so a returned
 * binding has all three references set.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elreren.app.R;
import com.elreren.app.view.MarkIconTextView;


public final class ListItemAudioRecordAsrBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as the app's MarkIconTextView, and bind casts to it, so any other class at tv_text
     * throws ClassCastException.
     */
    public final MarkIconTextView tvText;

    public final TextView tvTime;

    public final TextView tvTranslate;

    private ListItemAudioRecordAsrBinding(LinearLayout rootView,
            MarkIconTextView tvText, TextView tvTime,
            TextView tvTranslate) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.tvTime = tvTime;
        this.tvTranslate = tvTranslate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioRecordAsrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioRecordAsrBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_audio_record_asr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioRecordAsrBinding bind(View rootView) {
        int id;
        // The lookup order decides which id is reported when several are missing. If tv_time and
        // tv_translate are both absent, the error names tv_time.
        missingId: {
            id = R.id.tv_text;
            MarkIconTextView tvText = (MarkIconTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_translate;
            TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTranslate == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a LinearLayout.
            return new ListItemAudioRecordAsrBinding((LinearLayout) rootView, tvText, tvTime,
                    tvTranslate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
