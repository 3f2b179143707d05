/*
 * Wraps the activity_image_viewer layout, whose root is a FrameLayout, and holds direct references
 * to two ImageViews, a TextView and a ViewPager2. Both inflate overloads end in bind. bind looks
 * up each child by id in a fixed order and builds the object only when all four are present;
 * otherwise it throws, naming the first id not found. Callers then use the public fields and
 * getRoot instead of repeated lookups.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elreren.app.R;


public final class ActivityImageViewerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnDelete;

    @NonNull
    public final ImageView btnDownload;

    @NonNull
    public final TextView indicator;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private ActivityImageViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnDelete,
            @NonNull ImageView btnDownload, @NonNull TextView indicator,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnDownload = btnDownload;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // left to the next step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageViewerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnDelete;
            ImageView btnDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnDownload;
            ImageView btnDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.indicator;
            TextView indicator = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout root is not a FrameLayout. Each
            // view cast above fails the same way when the view found under that id has another
            // type.
            return new ActivityImageViewerBinding((FrameLayout) rootView, btnDelete, btnDownload,
                    indicator, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
