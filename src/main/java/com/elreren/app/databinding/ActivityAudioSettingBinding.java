/*
 * Binds the activity_audio_setting layout. inflate builds the tree, and bind finds eight child
 * views by id in a fixed nested order and passes them with the LinearLayout root to the private
 * constructor. The local id tracks the lookup in progress, so the NullPointerException at the end
 * names the first view that was missing. Instances exist only after every lookup succeeded, so no
 * field is null.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.SettingItemView;
import com.kyleduo.switchbutton.SwitchButton;


public final class ActivityAudioSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SettingItemView settingHearImpaired;
    public final SettingItemView settingHotword;
    public final SettingItemView settingProfile;
    public final SettingItemView settingSpeaker;
    public final SettingItemView settingStudent;
    /**
     * settingZx is a FrameLayout, not a SettingItemView like the five setting fields before it, so
     * its cast in bind checks a different type.
     */
    public final FrameLayout settingZx;
    /**
     * switchFloat and switchZx are SwitchButton views from the com.kyleduo.switchbutton library.
     * The casts in bind require that class or a subclass under the ids switchFloat and switch_zx;
     * switchFloat is the only camel-case id here and must be spelled that way in the layout.
     */
    public final SwitchButton switchFloat;
    public final SwitchButton switchZx;

    private ActivityAudioSettingBinding(LinearLayout rootView, SettingItemView settingHearImpaired, SettingItemView settingHotword, SettingItemView settingProfile, SettingItemView settingSpeaker, SettingItemView settingStudent, FrameLayout settingZx, SwitchButton switchFloat, SwitchButton switchZx) {
        this.rootView = rootView;
        this.settingHearImpaired = settingHearImpaired;
        this.settingHotword = settingHotword;
        this.settingProfile = settingProfile;
        this.settingSpeaker = settingSpeaker;
        this.settingStudent = settingStudent;
        this.settingZx = settingZx;
        this.switchFloat = switchFloat;
        this.switchZx = switchZx;
    }

    /**
     * Looks up views in the order hear_impaired, hotword, profile, speaker, student, zx,
     * switchFloat, switch_zx and stops at the first null. If both setting_profile and switch_zx
     * are missing, the message names setting_profile. A view of the wrong class throws
     * ClassCastException at its cast instead.
     */
    public static ActivityAudioSettingBinding bind(View view) {
        int id = R.id.setting_hear_impaired;
        SettingItemView settingHearImpaired = (SettingItemView) ViewBindings.findChildViewById(view, R.id.setting_hear_impaired);
        if (settingHearImpaired != null) {
            id = R.id.setting_hotword;
            SettingItemView settingHotword = (SettingItemView) ViewBindings.findChildViewById(view, R.id.setting_hotword);
            if (settingHotword != null) {
                id = R.id.setting_profile;
                SettingItemView settingProfile = (SettingItemView) ViewBindings.findChildViewById(view, R.id.setting_profile);
                if (settingProfile != null) {
                    id = R.id.setting_speaker;
                    SettingItemView settingSpeaker = (SettingItemView) ViewBindings.findChildViewById(view, R.id.setting_speaker);
                    if (settingSpeaker != null) {
                        id = R.id.setting_student;
                        SettingItemView settingStudent = (SettingItemView) ViewBindings.findChildViewById(view, R.id.setting_student);
                        if (settingStudent != null) {
                            id = R.id.setting_zx;
                            FrameLayout settingZx = (FrameLayout) ViewBindings.findChildViewById(view, R.id.setting_zx);
                            if (settingZx != null) {
                                id = R.id.switchFloat;
                                SwitchButton switchFloat = (SwitchButton) ViewBindings.findChildViewById(view, R.id.switchFloat);
                                if (switchFloat != null) {
                                    id = R.id.switch_zx;
                                    SwitchButton switchZx = (SwitchButton) ViewBindings.findChildViewById(view, R.id.switch_zx);
                                    if (switchZx != null) {
                                        // The root is cast to LinearLayout last, after all eight
                                        // children were found, so a root of another class fails
                                        // only at this point.
                                        return new ActivityAudioSettingBinding((LinearLayout) view, settingHearImpaired, settingHotword, settingProfile, settingSpeaker, settingStudent, settingZx, switchFloat, switchZx);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into the package:type/entry name used in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityAudioSettingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAudioSettingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root that bind expects.
        // Attaching is done separately below, which requires viewGroup to be non-null when
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_audio_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
