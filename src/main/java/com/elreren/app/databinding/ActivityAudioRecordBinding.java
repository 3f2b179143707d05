/*
 * Binds the activity_audio_record layout. inflate builds the view tree from that layout. bind then
 * looks up thirty-seven child views by resource id and, once each lookup succeeds, passes them
 * with the root to the private constructor, which stores them in public final fields. Control runs
 * inflate, then bind, then the constructor; a caller that already holds an inflated root can start
 * at bind. The lookups are nested, so the first missing id stops the chain. The shared local id
 * holds the id of the lookup that failed, and the exception message is built from it. After
 * construction the object only hands out the stored references and never looks views up again.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.ui.audio.view.AudioRecordNetTipView;
import com.elreren.app.ui.audio.view.BottomAwareRecyclerView;
import com.elreren.app.ui.audio.view.NoteInputView;
import com.elreren.app.ui.audio.view.SoundWaveView;
import com.elreren.app.view.IconTextCompoundView;
import com.elreren.app.view.TCToolbar;
import com.elreren.app.view.VolumeWaveView;
import com.elreren.app.view.aspectratio.AspectRatioTextView;


/**
 * Instances can only be made through bind, because the constructor is private, so every field of a
 * built object refers to a view that was found and none is null. The class is final and has no
 * setters, so the set of bound views is fixed by bind.
 */
public final class ActivityAudioRecordBinding implements ViewBinding {
    /**
     * Callers reach the bound views directly through these public final fields. Each field holds
     * the reference the lookup returned, so changes made through a field act on the view in the
     * inflated tree. asrContainer is the first view bind checks.
     */
    public final LinearLayout asrContainer;
    public final LinearLayout asrLangView;
    public final LinearLayout bottomView;
    public final VolumeWaveView bottomVolumeView;
    public final ImageView iconMode;
    /**
     * The nine IconTextCompoundView fields share one type, so the constructor takes nine
     * same-typed arguments. Passing them in the wrong order would still compile and would silently
     * bind, for example, the camera view into itcBottomAsr.
     */
    public final IconTextCompoundView itcAsrSpeakerTipView;
    public final IconTextCompoundView itcBottomAsr;
    public final IconTextCompoundView itcBottomCamera;
    public final IconTextCompoundView itcBottomFloating;
    public final IconTextCompoundView itcBottomHotword;
    public final IconTextCompoundView itcBottomNote;
    public final IconTextCompoundView itcBottomTranslate;
    public final IconTextCompoundView itcDateView;
    public final IconTextCompoundView itcInternalTip;
    public final ImageView ivAsrLang;
    public final ImageView ivScrollBottom;
    public final FrameLayout layoutAsr;
    /**
     * markerIcon, playIcon and stopIcon are declared as AppCompatImageView, while iconMode,
     * ivAsrLang and ivScrollBottom are plain ImageView. The casts in bind use these declared
     * types, so the layout must hold a view of that class or a subclass under each of these ids.
     */
    public final AppCompatImageView markerIcon;
    public final AudioRecordNetTipView netTipView;
    public final LinearLayout noteContainer;
    public final NoteInputView noteInputView;
    public final RecyclerView noteRvImgs;
    public final AppCompatImageView playIcon;
    /**
     * rvAsr is typed as BottomAwareRecyclerView, while rvImgs and noteRvImgs are plain
     * RecyclerView. If rv_asr held a plain RecyclerView, the cast in bind would fail with
     * ClassCastException, not with the missing-view exception.
     */
    public final BottomAwareRecyclerView rvAsr;
    public final RecyclerView rvImgs;
    /**
     * rootView is not looked up by id. It is the view given to bind, cast to LinearLayout, and
     * getRoot is the only way to read it.
     */
    private final LinearLayout rootView;
    public final SoundWaveView soundWaveView;
    public final AppCompatImageView stopIcon;
    public final TCToolbar toolbar;
    public final TextView tvAsrLang;

    public final TextView tvDurationBottom;

    public final TextView tvDurationRemind;

    /**
     * tvMarkerCount is the only AspectRatioTextView. Its lookup is cast to that type, so an
     * ordinary TextView under tv_marker_count makes binding fail.
     */
    public final AspectRatioTextView tvMarkerCount;

    public final TextView tvRecordingName;

    public final TextView tvStatusBottom;

    /**
     * The three vip limit views are the last lookups in bind, so any earlier missing view is
     * reported before these are even searched for.
     */
    public final LinearLayout vipLimitContainer;

    public final TextView vipLimitInvite;

    public final TextView vipLimitOpenVip;

    /**
     * Stores the root and thirty-seven child views exactly as passed. It does no checks, because
     * bind calls it only after every lookup returned non-null. Arguments are positional and follow
     * the call in bind, which starts with the root and does not follow the field declaration
     * order. Adding a view therefore means editing the field, this parameter list, the assignments
     * and that call together.
     */
    private ActivityAudioRecordBinding(LinearLayout rootView, LinearLayout asrContainer, LinearLayout asrLangView, LinearLayout bottomView, VolumeWaveView bottomVolumeView, ImageView iconMode, IconTextCompoundView itcAsrSpeakerTipView, IconTextCompoundView itcBottomAsr, IconTextCompoundView itcBottomCamera, IconTextCompoundView itcBottomFloating, IconTextCompoundView itcBottomHotword, IconTextCompoundView itcBottomNote, IconTextCompoundView itcBottomTranslate, IconTextCompoundView itcDateView, IconTextCompoundView itcInternalTip, ImageView ivAsrLang, ImageView ivScrollBottom, FrameLayout layoutAsr, AppCompatImageView markerIcon, AudioRecordNetTipView netTipView, LinearLayout noteContainer, NoteInputView noteInputView, RecyclerView noteRvImgs, AppCompatImageView playIcon, BottomAwareRecyclerView rvAsr, RecyclerView rvImgs, SoundWaveView soundWaveView, AppCompatImageView stopIcon, TCToolbar toolbar, TextView tvAsrLang, TextView tvDurationBottom, TextView tvDurationRemind, AspectRatioTextView tvMarkerCount, TextView tvRecordingName, TextView tvStatusBottom, LinearLayout vipLimitContainer, TextView vipLimitInvite, TextView vipLimitOpenVip) {
        // rootView is set first only because it is the first parameter; the assignments do not
        // depend on each other's order.
        this.rootView = rootView;
        this.asrContainer = asrContainer;
        this.asrLangView = asrLangView;
        this.bottomView = bottomView;
        this.bottomVolumeView = bottomVolumeView;
        this.iconMode = iconMode;
        this.itcAsrSpeakerTipView = itcAsrSpeakerTipView;
        this.itcBottomAsr = itcBottomAsr;
        this.itcBottomCamera = itcBottomCamera;
        this.itcBottomFloating = itcBottomFloating;
        this.itcBottomHotword = itcBottomHotword;
        this.itcBottomNote = itcBottomNote;
        this.itcBottomTranslate = itcBottomTranslate;
        this.itcDateView = itcDateView;
        this.itcInternalTip = itcInternalTip;
        this.ivAsrLang = ivAsrLang;
        this.ivScrollBottom = ivScrollBottom;
        this.layoutAsr = layoutAsr;
        this.markerIcon = markerIcon;
        this.netTipView = netTipView;
        this.noteContainer = noteContainer;
        this.noteInputView = noteInputView;
        this.noteRvImgs = noteRvImgs;
        this.playIcon = playIcon;
        this.rvAsr = rvAsr;
        this.rvImgs = rvImgs;
        this.soundWaveView = soundWaveView;
        this.stopIcon = stopIcon;
        this.toolbar = toolbar;
        this.tvAsrLang = tvAsrLang;
        this.tvDurationBottom = tvDurationBottom;
        this.tvDurationRemind = tvDurationRemind;
        this.tvMarkerCount = tvMarkerCount;
        this.tvRecordingName = tvRecordingName;
        this.tvStatusBottom = tvStatusBottom;
        this.vipLimitContainer = vipLimitContainer;
        this.vipLimitInvite = vipLimitInvite;
        this.vipLimitOpenVip = vipLimitOpenVip;
    }

    /**
     * Fills a binding from a view tree that already exists, either one built by inflate or one the
     * caller inflated itself. view must be the root of an activity_audio_record tree and must be a
     * LinearLayout. The child lookups search below view, so view itself is never matched by id.
     * Each call returns a new instance, so calling bind twice on one tree gives two objects that
     * hold the same view references.
     */
    public static ActivityAudioRecordBinding bind(View view) {
        // id starts at the first id checked and is overwritten before every later lookup. When the
        // chain breaks it therefore names the missing view, and it is the value passed to
        // getResourceName in the throw at the end.
        int id = R.id.asr_container;
        // The cast runs before the null test, so a view of the wrong class throws
        // ClassCastException here, and only an absent view reaches the null check. If the id
        // occurs more than once under view, only one of those views is bound.
        LinearLayout asrContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.asr_container);
        // Each successful check opens the next level. A null at any level skips all deeper lookups
        // and falls out of every block to the throw. For example, if icon_mode is missing, the
        // nine IconTextCompoundView lookups after it never run and id still holds icon_mode.
        if (asrContainer != null) {
            // id is set before the lookup, not after, and that keeps it in step. If this
            // assignment moved below the check, a failure here would report asr_container instead.
            id = R.id.asr_lang_view;
            LinearLayout asrLangView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.asr_lang_view);
            if (asrLangView != null) {
                id = R.id.bottom_view;
                LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_view);
                if (bottomView != null) {
                    id = R.id.bottom_volume_view;
                    VolumeWaveView bottomVolumeView = (VolumeWaveView) ViewBindings.findChildViewById(view, R.id.bottom_volume_view);
                    if (bottomVolumeView != null) {
                        id = R.id.icon_mode;
                        ImageView iconMode = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_mode);
                        if (iconMode != null) {
                            id = R.id.itc_asr_speaker_tip_view;
                            IconTextCompoundView itcAsrSpeakerTipView = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_asr_speaker_tip_view);
                            if (itcAsrSpeakerTipView != null) {
                                id = R.id.itc_bottom_asr;
                                IconTextCompoundView itcBottomAsr = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_asr);
                                if (itcBottomAsr != null) {
                                    id = R.id.itc_bottom_camera;
                                    IconTextCompoundView itcBottomCamera = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_camera);
                                    if (itcBottomCamera != null) {
                                        id = R.id.itc_bottom_floating;
                                        IconTextCompoundView itcBottomFloating = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_floating);
                                        if (itcBottomFloating != null) {
                                            id = R.id.itc_bottom_hotword;
                                            IconTextCompoundView itcBottomHotword = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_hotword);
                                            if (itcBottomHotword != null) {
                                                id = R.id.itc_bottom_note;
                                                IconTextCompoundView itcBottomNote = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_note);
                                                if (itcBottomNote != null) {
                                                    id = R.id.itc_bottom_translate;
                                                    IconTextCompoundView itcBottomTranslate = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_bottom_translate);
                                                    if (itcBottomTranslate != null) {
                                                        id = R.id.itc_date_view;
                                                        IconTextCompoundView itcDateView = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_date_view);
                                                        if (itcDateView != null) {
                                                            id = R.id.itc_internal_tip;
                                                            IconTextCompoundView itcInternalTip = (IconTextCompoundView) ViewBindings.findChildViewById(view, R.id.itc_internal_tip);
                                                            if (itcInternalTip != null) {
                                                                id = R.id.iv_asr_lang;
                                                                ImageView ivAsrLang = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_asr_lang);
                                                                if (ivAsrLang != null) {
                                                                    id = R.id.iv_scroll_bottom;
                                                                    ImageView ivScrollBottom = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_scroll_bottom);
                                                                    if (ivScrollBottom != null) {
                                                                        id = R.id.layout_asr;
                                                                        FrameLayout layoutAsr = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_asr);
                                                                        if (layoutAsr != null) {
                                                                            id = R.id.marker_icon;
                                                                            AppCompatImageView markerIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.marker_icon);
                                                                            if (markerIcon != null) {
                                                                                id = R.id.net_tip_view;
                                                                                AudioRecordNetTipView netTipView = (AudioRecordNetTipView) ViewBindings.findChildViewById(view, R.id.net_tip_view);
                                                                                if (netTipView != null) {
                                                                                    id = R.id.note_container;
                                                                                    LinearLayout noteContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.note_container);
                                                                                    if (noteContainer != null) {
                                                                                        id = R.id.note_inputView;
                                                                                        // The ids note_inputView and soundWaveView mix camel
                                                                                        // case into snake-case names. They must match the
                                                                                        // layout's spelling exactly, because the R.id names
                                                                                        // follow it.
                                                                                        NoteInputView noteInputView = (NoteInputView) ViewBindings.findChildViewById(view, R.id.note_inputView);
                                                                                        if (noteInputView != null) {
                                                                                            id = R.id.note_rv_imgs;
                                                                                            RecyclerView noteRvImgs = (RecyclerView) ViewBindings.findChildViewById(view, R.id.note_rv_imgs);
                                                                                            if (noteRvImgs != null) {
                                                                                                id = R.id.play_icon;
                                                                                                AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.play_icon);
                                                                                                if (playIcon != null) {
                                                                                                    id = R.id.rv_asr;
                                                                                                    // The cast to BottomAwareRecyclerView is lookup
                                                                                                    // twenty-four of thirty-seven. A wrong class under
                                                                                                    // rv_asr therefore shows up only after the first
                                                                                                    // twenty-three views were found.
                                                                                                    BottomAwareRecyclerView rvAsr = (BottomAwareRecyclerView) ViewBindings.findChildViewById(view, R.id.rv_asr);
                                                                                                    if (rvAsr != null) {
                                                                                                        id = R.id.rv_imgs;
                                                                                                        RecyclerView rvImgs = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_imgs);
                                                                                                        if (rvImgs != null) {
                                                                                                            id = R.id.soundWaveView;
                                                                                                            SoundWaveView soundWaveView = (SoundWaveView) ViewBindings.findChildViewById(view, R.id.soundWaveView);
                                                                                                            if (soundWaveView != null) {
                                                                                                                id = R.id.stop_icon;
                                                                                                                AppCompatImageView stopIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.stop_icon);
                                                                                                                if (stopIcon != null) {
                                                                                                                    id = R.id.toolbar;
                                                                                                                    // toolbar is lookup twenty-eight. If both toolbar
                                                                                                                    // and tv_asr_lang are absent, the message names
                                                                                                                    // toolbar, because this check comes first and the
                                                                                                                    // chain stops here.
                                                                                                                    TCToolbar toolbar = (TCToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                                                    if (toolbar != null) {
                                                                                                                        id = R.id.tv_asr_lang;
                                                                                                                        TextView tvAsrLang = (TextView) ViewBindings.findChildViewById(view, R.id.tv_asr_lang);
                                                                                                                        if (tvAsrLang != null) {
                                                                                                                            id = R.id.tv_duration_bottom;
                                                                                                                            TextView tvDurationBottom = (TextView) ViewBindings.findChildViewById(view, R.id.tv_duration_bottom);
                                                                                                                            if (tvDurationBottom != null) {
                                                                                                                                id = R.id.tv_duration_remind;
                                                                                                                                TextView tvDurationRemind = (TextView) ViewBindings.findChildViewById(view, R.id.tv_duration_remind);
                                                                                                                                if (tvDurationRemind != null) {
                                                                                                                                    id = R.id.tv_marker_count;
                                                                                                                                    AspectRatioTextView tvMarkerCount = (AspectRatioTextView) ViewBindings.findChildViewById(view, R.id.tv_marker_count);
                                                                                                                                    if (tvMarkerCount != null) {
                                                                                                                                        id = R.id.tv_recording_name;
                                                                                                                                        TextView tvRecordingName = (TextView) ViewBindings.findChildViewById(view, R.id.tv_recording_name);
                                                                                                                                        if (tvRecordingName != null) {
                                                                                                                                            id = R.id.tv_status_bottom;
                                                                                                                                            TextView tvStatusBottom = (TextView) ViewBindings.findChildViewById(view, R.id.tv_status_bottom);
                                                                                                                                            if (tvStatusBottom != null) {
                                                                                                                                                id = R.id.vip_limit_container;
                                                                                                                                                LinearLayout vipLimitContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vip_limit_container);
                                                                                                                                                if (vipLimitContainer != null) {
                                                                                                                                                    id = R.id.vip_limit_invite;
                                                                                                                                                    TextView vipLimitInvite = (TextView) ViewBindings.findChildViewById(view, R.id.vip_limit_invite);
                                                                                                                                                    if (vipLimitInvite != null) {
                                                                                                                                                        id = R.id.vip_limit_open_vip;
                                                                                                                                                        // This is the last lookup. Reaching its null test
                                                                                                                                                        // with a non-null vipLimitOpenVip means all
                                                                                                                                                        // thirty-seven views were found.
                                                                                                                                                        TextView vipLimitOpenVip = (TextView) ViewBindings.findChildViewById(view, R.id.vip_limit_open_vip);
                                                                                                                                                        if (vipLimitOpenVip != null) {
                                                                                                                                                            // The root is cast to LinearLayout only here, after
                                                                                                                                                            // all children were found. A root of another class
                                                                                                                                                            // therefore fails with ClassCastException, and only
                                                                                                                                                            // once every child lookup has succeeded. The
                                                                                                                                                            // argument order must match the constructor
                                                                                                                                                            // parameter by parameter.
                                                                                                                                                            return new ActivityAudioRecordBinding((LinearLayout) view, asrContainer, asrLangView, bottomView, bottomVolumeView, iconMode, itcAsrSpeakerTipView, itcBottomAsr, itcBottomCamera, itcBottomFloating, itcBottomHotword, itcBottomNote, itcBottomTranslate, itcDateView, itcInternalTip, ivAsrLang, ivScrollBottom, layoutAsr, markerIcon, netTipView, noteContainer, noteInputView, noteRvImgs, playIcon, rvAsr, rvImgs, soundWaveView, stopIcon, toolbar, tvAsrLang, tvDurationBottom, tvDurationRemind, tvMarkerCount, tvRecordingName, tvStatusBottom, vipLimitContainer, vipLimitInvite, vipLimitOpenVip);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName gives the package:type/entry form.
        // A missing asr_container, for example, gives "Missing required view with ID:
        // com.elreren.app:id/asr_container".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shorthand for inflating with no parent and no attach. With a null parent the inflater has
     * nothing to build LayoutParams from, so layout_ attributes on the root element of
     * activity_audio_record are not applied. They take effect only when the caller adds the root
     * to a container, for example through setContentView.
     */
    public static ActivityAudioRecordBinding inflate(LayoutInflater layoutInflater) {
        // Delegates, so both entry points share one inflate-and-bind path.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates activity_audio_record and binds it. viewGroup, when given, supplies the
     * LayoutParams for the root, and attachToParent decides whether the root is also added to it.
     * viewGroup must be non-null whenever attachToParent is true, since addView is called on it.
     */
    public static ActivityAudioRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is passed as false even when the caller wants attaching, so inflate returns
        // the layout root itself rather than the parent. bind needs that root, and the attach is
        // done by hand below.
        View root = layoutInflater.inflate(R.layout.activity_audio_record, viewGroup, false);
        if (attachToParent) {
            // The root is added before bind runs. If a required view is missing, the exception is
            // thrown with the root already in viewGroup.
            viewGroup.addView(root);
        }
        // Any exception from bind propagates, so inflate never returns a binding with missing
        // views.
        return bind(root);
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root without
     * a cast.
     */
    @Override
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind, not a fresh lookup.
        return this.rootView;
    }
}
