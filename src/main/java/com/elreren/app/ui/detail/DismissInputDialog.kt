/*
 * Stateless action that just dismisses the given input dialog.
 */
package com.elreren.app.ui.detail

import com.elreren.app.view.InputDialog

/** 关闭输入弹窗 */
object DismissInputDialog : Function1<InputDialog, Unit> {
    override fun invoke(dialog: InputDialog) {
        dialog.dismiss()
    }
}
