/*
 * Gives typed access to the views of the activity_audio_detail layout, whose root must be a
 * FrameLayout. Both inflate overloads build the tree and pass its root to bind. bind fetches all
 * ten required children, including a VerticalSeekBar and its VerticalSeekBarWrapper, through
 * ViewBindings.findChildViewById, and stops at the first one that is missing. After construction
 * the object holds only final references.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.detail.view.AudioDetailBottomBar;
import com.elreren.app.ui.detail.view.AudioDetailNavBar;
import com.elreren.app.ui.detail.view.AudioDetailSearchNavView;
import com.elreren.app.ui.detail.view.AudioMarkerView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;


public final class ActivityAudioDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind fills it by casting the root view to FrameLayout.
     */
    private final FrameLayout rootView;

    public final AudioMarkerView audioMarkerView;

    public final AudioDetailBottomBar bottomBar;

    public final AudioDetailNavBar navBar;

    public final RecyclerView recyclerView;

    public final AudioDetailSearchNavView searchNavView;

    public final VerticalSeekBar seekbar;

    public final VerticalSeekBarWrapper seekbarWrapper;

    public final LinearLayout statusZxIng;

    public final TextView tvCurrentTimeFloat;

    public final TextView tvZxRemainTime;

    /**
     * Private, so the shown code creates instances only through bind, after every argument has
     * been checked for null.
     */
    private ActivityAudioDetailBinding(
        FrameLayout rootView,
        AudioMarkerView audioMarkerView,
        AudioDetailBottomBar bottomBar,
        AudioDetailNavBar navBar,
        RecyclerView recyclerView,
        AudioDetailSearchNavView searchNavView,
        VerticalSeekBar seekbar,
        VerticalSeekBarWrapper seekbarWrapper,
        LinearLayout statusZxIng,
        TextView tvCurrentTimeFloat,
        TextView tvZxRemainTime
    ) {
        this.rootView = rootView;
        this.audioMarkerView = audioMarkerView;
        this.bottomBar = bottomBar;
        this.navBar = navBar;
        this.recyclerView = recyclerView;
        this.searchNavView = searchNavView;
        this.seekbar = seekbar;
        this.seekbarWrapper = seekbarWrapper;
        this.statusZxIng = statusZxIng;
        this.tvCurrentTimeFloat = tvCurrentTimeFloat;
        this.tvZxRemainTime = tvZxRemainTime;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and false, so the root is left unattached.
     */
    public static ActivityAudioDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAudioDetailBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the returned view the layout's own root rather than the parent,
        // which is what bind expects. When attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.activity_audio_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order. id is updated before each one, so the exception names the first
     * missing child, for example R.id.nav_bar if both nav_bar and seekbar are absent.
     */
    public static ActivityAudioDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.audio_marker_view;
            // findChildViewById searches the children of rootView. The result is cast before the
            // null check, so a view of the wrong class gives ClassCastException.
            AudioMarkerView audioMarkerView = (AudioMarkerView) ViewBindings.findChildViewById(rootView, R.id.audio_marker_view);
            if (audioMarkerView == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            AudioDetailBottomBar bottomBar = (AudioDetailBottomBar) ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.nav_bar;
            AudioDetailNavBar navBar = (AudioDetailNavBar) ViewBindings.findChildViewById(rootView, R.id.nav_bar);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_nav_view;
            AudioDetailSearchNavView searchNavView = (AudioDetailSearchNavView) ViewBindings.findChildViewById(rootView, R.id.search_nav_view);
            if (searchNavView == null) {
                break missingId;
            }

            id = R.id.seekbar;
            VerticalSeekBar seekbar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, R.id.seekbar);
            if (seekbar == null) {
                break missingId;
            }

            // The wrapper and the seek bar it contains are looked up separately, and each must be
            // present on its own for the bind to succeed.
            id = R.id.seekbar_wrapper;
            VerticalSeekBarWrapper seekbarWrapper = (VerticalSeekBarWrapper) ViewBindings.findChildViewById(rootView, R.id.seekbar_wrapper);
            if (seekbarWrapper == null) {
                break missingId;
            }

            id = R.id.status_zx_ing;
            LinearLayout statusZxIng = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.status_zx_ing);
            if (statusZxIng == null) {
                break missingId;
            }

            id = R.id.tv_current_time_float;
            TextView tvCurrentTimeFloat = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_current_time_float);
            if (tvCurrentTimeFloat == null) {
                break missingId;
            }

            id = R.id.tv_zx_remain_time;
            TextView tvZxRemainTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_zx_remain_time);
            if (tvZxRemainTime == null) {
                break missingId;
            }

            // tvCurrentTimeFloat and tvZxRemainTime are both TextView, so swapping them in this
            // list compiles but binds each field to the other view.
            return new ActivityAudioDetailBinding((FrameLayout) rootView, audioMarkerView,
                    bottomBar, navBar, recyclerView, searchNavView, seekbar, seekbarWrapper,
                    statusZxIng, tvCurrentTimeFloat, tvZxRemainTime);
        }
        // The message carries the resource name, for example com.elreren.app:id/seekbar_wrapper,
        // rather than the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only after a break; the success path returns from inside the block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
