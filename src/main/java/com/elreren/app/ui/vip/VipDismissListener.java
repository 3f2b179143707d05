/*
 * Passes a dialog dismissal to a static handler chosen by kind, with the activity cast to
 * GuideVipActivity for 0 or VipActivity for any other value.
 */
package com.elreren.app.ui.vip;

import android.content.DialogInterface;

import com.elreren.app.base.TCBaseActivity;

/**
 * 弹窗关闭监听器
 */
public  final class VipDismissListener implements DialogInterface.OnDismissListener {
    public  final int kind;
    /**
     * Its runtime class must fit kind, or the cast fails on dismiss.
     */
    public  final TCBaseActivity activity;
    public VipDismissListener(TCBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch(kind){
            case 0: GuideVipActivity$qryAliSign$1.onDialogDismiss((GuideVipActivity) activity, dialog);break;
            default:VipActivity$qryOrder$1.onDialogDismiss((VipActivity) activity, dialog);break;
        }
    }
}
