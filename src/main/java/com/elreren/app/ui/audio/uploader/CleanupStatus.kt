/*
 * Waits the given delay, then removes the task's entry from UploadManager.statusMap and logs the
 * removal.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.utils.LogUtils
import kotlinx.coroutines.delay

/**
 * 协程函数，用于延迟移除成功/失败/取消的任务记录。
 */
internal suspend fun cleanupStatusAfterDelay(delayMillis: Long, id: Int) {
    delay(delayMillis)
    UploadManager.statusMap.remove(id)
    LogUtils.d("UploadManager", "任务已清理 id=$id")
}
