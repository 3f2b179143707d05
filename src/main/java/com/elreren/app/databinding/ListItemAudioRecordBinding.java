/*
 * Binds the list_item_audio_record layout, a LinearLayout row for one recording, into fifteen
 * typed child references. They cover a time header, title, type, date, duration, resume text,
 * status icon, status text and status view, a success icon, an info view, an image container and
 * an AudioTagsFlowLayout for tags. The inflate overloads inflate without attaching, add the root
 * to the parent only when asked, and then call bind. bind looks up the children in alphabetical
 * order of id and returns a binding only when all fifteen are found. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;


import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioTagsFlowLayout;


public final class ListItemAudioRecordBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as a plain ImageView, so any ImageView subclass at icon_success passes the cast in
     * bind.
     */
    public final ImageView iconSuccess;

    /**
     * bind only finds this container and adds no children to it.
     */
    public final LinearLayout imgsContainer;

    public final LinearLayout infoView;

    /**
     * Typed as AppCompatImageView, unlike iconSuccess. The cast in bind needs an
     * AppCompatImageView or a subclass at status_icon.
     */
    public final AppCompatImageView statusIcon;

    public final TextView statusText;

    public final LinearLayout statusView;

    /**
     * The app's AudioTagsFlowLayout, which bind casts to, so tags_container must be that class or
     * the cast fails.
     */
    public final AudioTagsFlowLayout tagsContainer;

    public final LinearLayout timeHeader;

    public final LinearLayout titleContainer;

    public final TextView tvDate;

    public final TextView tvDuration;

    public final TextView tvResume;

    public final TextView tvTimeHeader;

    public final TextView tvTitle;

    public final TextView tvType;

    /**
     * The constructor is private, so instances come only from bind, which passes every argument
     * non-null.
     */
    private ListItemAudioRecordBinding(LinearLayout rootView,
            ImageView iconSuccess, LinearLayout imgsContainer,
            LinearLayout infoView, AppCompatImageView statusIcon,
            TextView statusText, LinearLayout statusView,
            AudioTagsFlowLayout tagsContainer, LinearLayout timeHeader,
            LinearLayout titleContainer, TextView tvDate,
            TextView tvDuration, TextView tvResume,
            TextView tvTimeHeader, TextView tvTitle, TextView tvType) {
        this.rootView = rootView;
        this.iconSuccess = iconSuccess;
        this.imgsContainer = imgsContainer;
        this.infoView = infoView;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.statusView = statusView;
        this.tagsContainer = tagsContainer;
        this.timeHeader = timeHeader;
        this.titleContainer = titleContainer;
        this.tvDate = tvDate;
        this.tvDuration = tvDuration;
        this.tvResume = tvResume;
        this.tvTimeHeader = tvTimeHeader;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemAudioRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemAudioRecordBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent only shapes the layout parameters. The
        // addView call below attaches the root, and it needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.list_item_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemAudioRecordBinding bind(View rootView) {
        int id;
        // Each break leaves id set to the first missing view in this order. For example, if
        // status_text and tv_date are both absent, the checks pass icon_success through
        // status_icon, stop at status_text, and the message names status_text.
        missingId: {
            id = R.id.icon_success;
            ImageView iconSuccess = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSuccess == null) {
                break missingId;
            }

            id = R.id.imgs_container;
            LinearLayout imgsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (imgsContainer == null) {
                break missingId;
            }

            id = R.id.info_view;
            LinearLayout infoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }

            id = R.id.status_icon;
            // The cast throws ClassCastException if status_icon is not an AppCompatImageView.
            AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.status_view;
            LinearLayout statusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.tags_container;
            // The cast requires the app's AudioTagsFlowLayout at tags_container.
            AudioTagsFlowLayout tagsContainer = (AudioTagsFlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagsContainer == null) {
                break missingId;
            }

            id = R.id.time_header;
            LinearLayout timeHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timeHeader == null) {
                break missingId;
            }

            id = R.id.title_container;
            LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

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

            id = R.id.tv_resume;
            TextView tvResume = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvResume == null) {
                break missingId;
            }

            id = R.id.tv_time_header;
            TextView tvTimeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeHeader == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views, so every field of the new
            // binding is set.
            return new ListItemAudioRecordBinding((LinearLayout) rootView, iconSuccess,
                    imgsContainer, infoView, statusIcon, statusText, statusView, tagsContainer,
                    timeHeader, titleContainer, tvDate, tvDuration, tvResume, tvTimeHeader, tvTitle,
                    tvType);
        }
        // getResourceName returns the package:type/entry form, which becomes the readable name in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
