/*
 * Shows the save-failed retry toast; it holds no state, so one instance serves every caller.
 */
package com.elreren.app.ui.detail

import com.elreren.app.view.Toasty

/** 保存图片失败 */
object SaveImageFailedToast : Function0<Unit> {
    override fun invoke() {
        Toasty.show("保存失败，请重试")
    }
}
