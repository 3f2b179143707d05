/*
 * Stateless action that closes the permission prompt dialog and does nothing else.
 */
package com.elreren.app.ui.detail

import com.elreren.app.view.CustomDialog

/** 关闭权限提示弹窗 */
object DismissPermissionDialog : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
