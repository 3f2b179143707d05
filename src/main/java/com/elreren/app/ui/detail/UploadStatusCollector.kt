/*
 * Collects upload status updates and reacts only to those for this screen's recording. Progress,
 * failures and unrecognised states are only logged. A success reloads the recording detail and, if
 * auto transcription applies, starts it.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.audio.uploader.UploadStatus
import com.elreren.app.utils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

/** 上传状态收集 */
class UploadStatusCollector(private val activity: AudioDetailV2Activity) : FlowCollector<UploadStatus> {
    override suspend fun emit(status: UploadStatus) {
        if (status.id == activity.recordingId) {
            if (status.isUploading) {
                LogUtils.d(activity.TAG, "正在上传: ${status.progress}%")
            } else if (status.isSuccess) {
                LogUtils.d(activity.TAG, "上传成功: 文件=${status.file.name}")
                // The callback's success flag is ignored, so the stored entity is replaced even
                // when the fetch fails.
                activity.audioDetailViewModel.getAudioDetail(activity.recordingId) { _, entity ->
                    activity.detailEntity = entity
                    // Starts when either the per-screen flag or the VIP auto check holds; the
                    // transfer fragment, when present, is flagged before startZx runs.
                    if (activity.startZxAfterUploadSuccess || activity.isVipAutoZx()) {
                        activity.transferFragment?.isVipAutoZx = true
                        LogUtils.i(activity.TAG, "上传成功自动转写 startTransfer")
                        activity.startZx()
                    }
                }
            } else if (status.error != null) {
                LogUtils.d(activity.TAG, "上传失败: ${status.error?.message}")
            } else {
                LogUtils.d(activity.TAG, "未知状态")
            }
        }
    }
}
