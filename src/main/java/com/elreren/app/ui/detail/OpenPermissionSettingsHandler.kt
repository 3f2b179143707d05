/*
 * Settings-button action for the permission dialog: dismisses it, then navigates to the app's
 * permission settings, passing the activity and 1006.
 */
package com.elreren.app.ui.detail

import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.view.CustomDialog

/** 权限设置- 设置按钮点击事件 */
class OpenPermissionSettingsHandler(private val activity: AudioDetailV2Activity) : Function1<CustomDialog, Unit> {
    override fun invoke(it: CustomDialog) {
        it.dismiss()
        navigateToAppPermissionsSettings(activity, 1006)
    }
}
