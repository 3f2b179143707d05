/*
 * Starts transcription manually from the dialog's choices: it closes the dialog, stores language,
 * scene and auto-rename on the activity, then calls startZx.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.utils.LogUtils

/** 精转开启回调：记录语言、场景、自动重命名后开始转写 */
class ZxStartHandler(private val activity: AudioDetailV2Activity) :
    Function3<AudioZxLanguageEntity?, AudioZxSceneEntity?, Int?, Unit> {
    override fun invoke(
        language: AudioZxLanguageEntity?,
        scene: AudioZxSceneEntity?,
        autoRename: Int?
    ) {
        activity.audioZxTransferDialog?.dismiss()
        // Values are stored as given, nulls included, and overwrite any earlier selections.
        activity.selectLanguage = language
        activity.selectScene = scene
        activity.autoRename = autoRename
        LogUtils.i(activity.TAG, "手动开启转写 startTransfer")
        activity.startZx()
    }
}
