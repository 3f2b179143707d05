/*
 * Sends a compound button's checked-state change to a static handler chosen by kind: 0 goes to
 * AudioSettingActivity, any other value to HuaweiQuickActivity.
 */
package com.elreren.app.ui.setting;

import android.widget.CompoundButton;

/**
 * 开关变化监听器
 */
public  final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public  final int kind;
    public CheckedChangeListener(int kind) {
        this.kind = kind;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(kind){
            case 0:AudioSettingActivity.onSwitchCheckedChanged(buttonView, isChecked);return;
            // Every kind other than 0 ends here.
            default: HuaweiQuickActivity.onSwitchCheckedChanged(buttonView, isChecked);
        }
    }
}
