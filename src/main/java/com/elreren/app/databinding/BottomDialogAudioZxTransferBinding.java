/*
 * Binds the bottom_dialog_audio_zx_transfer layout. inflate creates its view tree and calls bind,
 * which looks up ten required children by id, casts each to its declared type and stores them with
 * the LinearLayout root in final public fields. Among them, itc_rename, select_language_view and
 * select_scene_view are FrameLayouts, switch_rename is a SwitchButton, and tv_remain_duration and
 * tv_use_duration are TextViews. A missing id or a type mismatch stops binding before any holder
 * exists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elreren.app.R;
import com.elreren.app.view.IconTextCompoundView;
import com.kyleduo.switchbutton.SwitchButton;



/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class BottomDialogAudioZxTransferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView buttonSubmit;

    @NonNull
    public final IconTextCompoundView itcLanguage;

    /**
     * Typed FrameLayout rather than IconTextCompoundView, unlike itc_language and itc_scene, so
     * the layout element under itc_rename must be a FrameLayout or subclass.
     */
    @NonNull
    public final FrameLayout itcRename;

    @NonNull
    public final IconTextCompoundView itcScene;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final FrameLayout selectLanguageView;

    @NonNull
    public final FrameLayout selectSceneView;

    /**
     * bind casts the view under switch_rename to this SwitchButton type from the
     * com.kyleduo.switchbutton library.
     */
    @NonNull
    public final SwitchButton switchRename;

    /**
     * tv_remain_duration and tv_use_duration are both plain TextViews; bind only finds them and
     * sets no text.
     */
    @NonNull
    public final TextView tvRemainDuration;

    @NonNull
    public final TextView tvUseDuration;

    private BottomDialogAudioZxTransferBinding(@NonNull LinearLayout rootView,
            @NonNull TextView buttonSubmit, @NonNull IconTextCompoundView itcLanguage,
            @NonNull FrameLayout itcRename, @NonNull IconTextCompoundView itcScene,
            @NonNull ImageView ivClose, @NonNull FrameLayout selectLanguageView,
            @NonNull FrameLayout selectSceneView, @NonNull SwitchButton switchRename,
            @NonNull TextView tvRemainDuration, @NonNull TextView tvUseDuration) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.itcLanguage = itcLanguage;
        this.itcRename = itcRename;
        this.itcScene = itcScene;
        this.ivClose = ivClose;
        this.selectLanguageView = selectLanguageView;
        this.selectSceneView = selectSceneView;
        this.switchRename = switchRename;
        this.tvRemainDuration = tvRemainDuration;
        this.tvUseDuration = tvUseDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAudioZxTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent and false, so the root is returned unattached and without
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAudioZxTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attachToRoot false means inflate
        // returns the layout root that bind expects.
        View root = inflater.inflate(R.layout.bottom_dialog_audio_zx_transfer, parent, false);
        // When attachToParent is true a non-null parent is required, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAudioZxTransferBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in a fixed order, each storing its id first. The first null result
        // breaks out with that id, and later views are never searched.
        missingId: {
            id = R.id.button_submit;
            TextView buttonSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.itc_language;
            IconTextCompoundView itcLanguage = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcLanguage == null) {
                break missingId;
            }

            // The cast here is to FrameLayout, so a view of another type under itc_rename throws
            // ClassCastException instead of the missing-view exception.
            id = R.id.itc_rename;
            FrameLayout itcRename = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (itcRename == null) {
                break missingId;
            }

            id = R.id.itc_scene;
            IconTextCompoundView itcScene = (IconTextCompoundView) ViewBindings.findChildViewById(rootView, id);
            if (itcScene == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.select_language_view;
            FrameLayout selectLanguageView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectLanguageView == null) {
                break missingId;
            }

            id = R.id.select_scene_view;
            FrameLayout selectSceneView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectSceneView == null) {
                break missingId;
            }

            id = R.id.switch_rename;
            SwitchButton switchRename = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchRename == null) {
                break missingId;
            }

            id = R.id.tv_remain_duration;
            TextView tvRemainDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemainDuration == null) {
                break missingId;
            }

            id = R.id.tv_use_duration;
            TextView tvUseDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUseDuration == null) {
                break missingId;
            }

            return new BottomDialogAudioZxTransferBinding((LinearLayout) rootView, buttonSubmit,
                    itcLanguage, itcRename, itcScene, ivClose, selectLanguageView,
                    selectSceneView, switchRename, tvRemainDuration, tvUseDuration);
        }
        // Example: if the first seven views are found and switch_rename is missing, id is
        // R.id.switch_rename. tv_remain_duration and tv_use_duration are not looked up, and the
        // message ends with switch_rename's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
