/*
 * Gives typed access to the views of the activity_asr_m layout, so callers reach each child
 * through a field instead of searching the tree each time. Both inflate overloads build the tree
 * from R.layout.activity_asr_m and pass its root to bind. bind fetches every required child by id,
 * leaves at the first one that is null, and otherwise hands them all to the private constructor.
 * The root must be a ConstraintLayout, because bind casts it and also reuses it as contentView.
 * After construction the object holds only final references and never changes.
 */
package com.elreren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elreren.app.R;
import com.elreren.app.ui.audio.AudioAsrNetTipView;
import com.elreren.app.ui.audio.SoundWaveView;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.VolumeWaveView;
import com.elreren.app.view.aspectratio.AspectRatioTextView;

import i1.a_2;

public final class ActivityAsrMBinding implements a_2 {
    /**
     * Returned by getRoot; it is the very same object as contentView, since bind fills both from
     * the one rootView argument.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout asrLangView;

    public final IconTextCompoundView asrSwitchView;

    public final LinearLayout bottomView;

    public final VolumeWaveView bottomVolumeView;

    public final IconTextCompoundView cameraView;

    /**
     * Not found by id like the other fields: bind fills it by casting the root, so it always
     * equals rootView.
     */
    public final ConstraintLayout contentView;

    public final IconTextCompoundView floatingView;

    public final IconTextCompoundView hotwordView;

    public final IconTextCompoundView itcDateView;

    public final IconTextCompoundView itcModeView;

    public final ImageView ivAsrLang;

    public final AppCompatImageView markerIcon;

    public final AudioAsrNetTipView netTipView;

    public final AppCompatImageView playIcon;

    public final RecyclerView rvAsr;

    public final RecyclerView rvImgs;

    public final IconTextCompoundView shrinkView;

    public final SoundWaveView soundWaveView;

    public final AppCompatImageView stopIcon;

    public final ConstraintLayout titleView;

    public final FrameLayout touchIndicator;

    public final IconTextCompoundView translateView;

    public final TextView tvAsrLang;

    public final TextView tvDurationBottom;

    public final TextView tvDurationRemind;

    public final AspectRatioTextView tvMarkerCount;

    public final TextView tvStatusBottom;

    public final TextView tvTitle;

    /**
     * Private, so the shown code creates instances only through bind. It just stores each argument
     * and checks none of them for null, because bind has already rejected nulls before calling it.
     */
    private ActivityAsrMBinding(
        ConstraintLayout rootView,
        LinearLayout asrLangView,
        IconTextCompoundView asrSwitchView,
        LinearLayout bottomView,
        VolumeWaveView bottomVolumeView,
        IconTextCompoundView cameraView,
        ConstraintLayout contentView,
        IconTextCompoundView floatingView,
        IconTextCompoundView hotwordView,
        IconTextCompoundView itcDateView,
        IconTextCompoundView itcModeView,
        ImageView ivAsrLang,
        AppCompatImageView markerIcon,
        AudioAsrNetTipView netTipView,
        AppCompatImageView playIcon,
        RecyclerView rvAsr,
        RecyclerView rvImgs,
        IconTextCompoundView shrinkView,
        SoundWaveView soundWaveView,
        AppCompatImageView stopIcon,
        ConstraintLayout titleView,
        FrameLayout touchIndicator,
        IconTextCompoundView translateView,
        TextView tvAsrLang,
        TextView tvDurationBottom,
        TextView tvDurationRemind,
        AspectRatioTextView tvMarkerCount,
        TextView tvStatusBottom,
        TextView tvTitle
    ) {
        this.rootView = rootView;
        this.asrLangView = asrLangView;
        this.asrSwitchView = asrSwitchView;
        this.bottomView = bottomView;
        this.bottomVolumeView = bottomVolumeView;
        this.cameraView = cameraView;
        this.contentView = contentView;
        this.floatingView = floatingView;
        this.hotwordView = hotwordView;
        this.itcDateView = itcDateView;
        this.itcModeView = itcModeView;
        this.ivAsrLang = ivAsrLang;
        this.markerIcon = markerIcon;
        this.netTipView = netTipView;
        this.playIcon = playIcon;
        this.rvAsr = rvAsr;
        this.rvImgs = rvImgs;
        this.shrinkView = shrinkView;
        this.soundWaveView = soundWaveView;
        this.stopIcon = stopIcon;
        this.titleView = titleView;
        this.touchIndicator = touchIndicator;
        this.translateView = translateView;
        this.tvAsrLang = tvAsrLang;
        this.tvDurationBottom = tvDurationBottom;
        this.tvDurationRemind = tvDurationRemind;
        this.tvMarkerCount = tvMarkerCount;
        this.tvStatusBottom = tvStatusBottom;
        this.tvTitle = tvTitle;
    }

    /**
     * The covariant return type lets callers pass the result straight to setContentView without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is left unattached and gets no layout params
     * from a parent container.
     */
    public static ActivityAsrMBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    public static ActivityAsrMBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // False is passed even when the caller wants the root attached. LayoutInflater returns the
        // parent instead of the inflated root when asked to attach, and bind needs the layout's
        // own root. A non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_asr_m, parent, false);
        // The root is attached before bind runs, so if a required child is missing, the exception
        // comes after root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Fails with NullPointerException if any required child is absent; see bind.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. Any other type fails with ClassCastException at the
     * contentView step, or at the final cast, unless a lookup before that has already failed.
     */
    public static ActivityAsrMBinding bind(View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so a break leaves it naming the failing view. For
            // example, if rv_asr is the first missing child, id equals R.id.rv_asr when control
            // reaches the throw.
            id = R.id.asr_lang_view;
            // The result is cast before the null check. A view of a different class under this id
            // therefore raises ClassCastException, not the missing-view message.
            LinearLayout asrLangView = (LinearLayout) a.a_2.G(R.id.asr_lang_view,rootView);
            if (asrLangView == null) {
                break missingId;
            }

            id = R.id.asr_switch_view;
            IconTextCompoundView asrSwitchView = (IconTextCompoundView) a.a_2.G(R.id.asr_switch_view,rootView);
            if (asrSwitchView == null) {
                break missingId;
            }

            id = R.id.bottom_view;
            LinearLayout bottomView = (LinearLayout) a.a_2.G(R.id.bottom_view,rootView);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.bottom_volume_view;
            VolumeWaveView bottomVolumeView = (VolumeWaveView) a.a_2.G(R.id.bottom_volume_view,rootView);
            if (bottomVolumeView == null) {
                break missingId;
            }

            id = R.id.camera_view;
            IconTextCompoundView cameraView = (IconTextCompoundView) a.a_2.G(R.id.camera_view,rootView);
            if (cameraView == null) {
                break missingId;
            }

            // There is no lookup and no null check here, so id is not updated and still holds
            // R.id.camera_view. That is harmless, because this step cannot break out of the block.
            ConstraintLayout contentView = (ConstraintLayout) rootView;

            id = R.id.floating_view;
            IconTextCompoundView floatingView = (IconTextCompoundView) a.a_2.G(R.id.floating_view,rootView);
            if (floatingView == null) {
                break missingId;
            }

            id = R.id.hotword_view;
            IconTextCompoundView hotwordView = (IconTextCompoundView) a.a_2.G(R.id.hotword_view,rootView);
            if (hotwordView == null) {
                break missingId;
            }

            id = R.id.itc_date_view;
            IconTextCompoundView itcDateView = (IconTextCompoundView) a.a_2.G(R.id.itc_date_view,rootView);
            if (itcDateView == null) {
                break missingId;
            }

            id = R.id.itc_mode_view;
            IconTextCompoundView itcModeView = (IconTextCompoundView) a.a_2.G(R.id.itc_mode_view,rootView);
            if (itcModeView == null) {
                break missingId;
            }

            id = R.id.iv_asr_lang;
            ImageView ivAsrLang = (ImageView) a.a_2.G(R.id.iv_asr_lang,rootView);
            if (ivAsrLang == null) {
                break missingId;
            }

            id = R.id.marker_icon;
            AppCompatImageView markerIcon = (AppCompatImageView) a.a_2.G(R.id.marker_icon,rootView);
            if (markerIcon == null) {
                break missingId;
            }

            id = R.id.net_tip_view;
            AudioAsrNetTipView netTipView = (AudioAsrNetTipView) a.a_2.G(R.id.net_tip_view,rootView);
            if (netTipView == null) {
                break missingId;
            }

            id = R.id.play_icon;
            AppCompatImageView playIcon = (AppCompatImageView) a.a_2.G(R.id.play_icon,rootView);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.rv_asr;
            RecyclerView rvAsr = (RecyclerView) a.a_2.G(R.id.rv_asr,rootView);
            if (rvAsr == null) {
                break missingId;
            }

            id = R.id.rv_imgs;
            RecyclerView rvImgs = (RecyclerView) a.a_2.G(R.id.rv_imgs,rootView);
            if (rvImgs == null) {
                break missingId;
            }

            id = R.id.shrink_view;
            IconTextCompoundView shrinkView = (IconTextCompoundView) a.a_2.G(R.id.shrink_view,rootView);
            if (shrinkView == null) {
                break missingId;
            }

            id = R.id.soundWaveView;
            SoundWaveView soundWaveView = (SoundWaveView) a.a_2.G(R.id.soundWaveView,rootView);
            if (soundWaveView == null) {
                break missingId;
            }

            id = R.id.stop_icon;
            AppCompatImageView stopIcon = (AppCompatImageView) a.a_2.G(R.id.stop_icon,rootView);
            if (stopIcon == null) {
                break missingId;
            }

            id = R.id.title_view;
            ConstraintLayout titleView = (ConstraintLayout) a.a_2.G(R.id.title_view,rootView);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.touch_indicator;
            FrameLayout touchIndicator = (FrameLayout) a.a_2.G(R.id.touch_indicator,rootView);
            if (touchIndicator == null) {
                break missingId;
            }

            id = R.id.translate_view;
            IconTextCompoundView translateView = (IconTextCompoundView) a.a_2.G(R.id.translate_view,rootView);
            if (translateView == null) {
                break missingId;
            }

            id = R.id.tv_asr_lang;
            TextView tvAsrLang = (TextView) a.a_2.G(R.id.tv_asr_lang,rootView);
            if (tvAsrLang == null) {
                break missingId;
            }

            id = R.id.tv_duration_bottom;
            TextView tvDurationBottom = (TextView) a.a_2.G(R.id.tv_duration_bottom,rootView);
            if (tvDurationBottom == null) {
                break missingId;
            }

            id = R.id.tv_duration_remind;
            TextView tvDurationRemind = (TextView) a.a_2.G(R.id.tv_duration_remind,rootView);
            if (tvDurationRemind == null) {
                break missingId;
            }

            id = R.id.tv_marker_count;
            AspectRatioTextView tvMarkerCount = (AspectRatioTextView) a.a_2.G(R.id.tv_marker_count,rootView);
            if (tvMarkerCount == null) {
                break missingId;
            }

            id = R.id.tv_status_bottom;
            TextView tvStatusBottom = (TextView) a.a_2.G(R.id.tv_status_bottom,rootView);
            if (tvStatusBottom == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) a.a_2.G(R.id.tv_title,rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Seven are
            // IconTextCompoundView and five are TextView, so swapping two of the same type still
            // compiles but would bind the wrong view to a field.
            return new ActivityAsrMBinding((ConstraintLayout) rootView, asrLangView, asrSwitchView,
                    bottomView, bottomVolumeView, cameraView, contentView, floatingView, hotwordView,
                    itcDateView, itcModeView, ivAsrLang, markerIcon, netTipView, playIcon, rvAsr,
                    rvImgs, shrinkView, soundWaveView, stopIcon, titleView, touchIndicator,
                    translateView, tvAsrLang, tvDurationBottom, tvDurationRemind, tvMarkerCount,
                    tvStatusBottom, tvTitle);
        }
        // getResourceName gives the full name, for example com.elreren.app:id/rv_asr when the
        // RecyclerView is absent. The message therefore points at the layout entry rather than a
        // bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This line is reached only through a break. The success path returns from inside the
        // labeled block, so the exception always names one missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
