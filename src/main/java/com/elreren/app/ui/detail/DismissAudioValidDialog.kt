/*
 * Confirm action for the invalid-audio dialog; it only dismisses the dialog.
 */
package com.elreren.app.ui.detail

import com.elreren.app.view.CustomDialog

/** 音频无效提示弹窗-确定 */
object DismissAudioValidDialog : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
