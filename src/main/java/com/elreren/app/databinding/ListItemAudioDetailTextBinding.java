/*
 * Binds the list_item_audio_detail_text layout, a LinearLayout with the tv_text, tv_time and
 * tv_translate text views, to typed fields. inflate creates the tree and bind searches it in that
 * order. bind returns all three with the root, or throws an exception naming the first one absent.
 * Every field is non-null once construction succeeds.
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
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;


public final class ListItemAudioDetailTextBinding implements ViewBinding {
    /**
     * Root for getRoot; the given view must be a LinearLayout for bind's cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTranslate;

    private ListItemAudioDetailTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvText,
            @NonNull TextView tvTime, @NonNull TextView tvTranslate) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.tvTime = tvTime;
        this.tvTranslate = tvTranslate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemAudioDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioDetailTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent's layout params but defers attaching, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.list_item_audio_detail_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioDetailTextBinding bind(@NonNull View rootView) {
        int id;
        // Each nested check runs only if the previous view was found. If tv_text is missing,
        // tv_time and tv_translate are never searched and id stays R.id.tv_text.
        missingId: {
            id = R.id.tv_text;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText != null) {
                id = R.id.tv_time;
                TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTime != null) {
                    id = R.id.tv_translate;
                    TextView tvTranslate = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTranslate != null) {
                        return new ListItemAudioDetailTextBinding((LinearLayout) rootView, tvText,
                                tvTime, tvTranslate);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
