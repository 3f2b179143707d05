/*
 * Handles the result of an export-link request. On success it downloads the file at the returned
 * URL into the cache and passes it to shareFile. If the link request fails, it only closes the
 * progress dialog. The progress dialog also closes when the nested download callback reports back.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.utils.ShareUtils.shareFile
import com.elreren.app.utils.DownloadUtils
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty

/**
 * 导出链接回调 — 下载文件到缓存后分享
 */
internal class ExportCallback(
    private val type: AudioShareExportTypeEnum,
    private val activity: AudioDetailActivity,
    private val downloadDialog: DownloadDialog,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, fileUrl: String) {
        if (success) {
            val fileType = when (type) {
                AudioShareExportTypeEnum.txt -> "txt"
                AudioShareExportTypeEnum.word -> "docx"
            }
            val downloadUtils = DownloadUtils

            // The cached file is named after the recording name. If there is no detail entity or
            // no name, it falls back to the current epoch milliseconds.
            downloadUtils.downloadFileToCache(
                activity,
                fileUrl,
                activity.detailEntity?.recordingName ?: System.currentTimeMillis().toString(),
                object : (Boolean, String?, String?) -> Unit {
                    override fun invoke(success: Boolean, filePath: String?, message: String?) {
                        // The progress dialog closes before the outcome is checked, so it goes
                        // away on both download success and download failure.
                        downloadDialog.dismiss()
                        if (success) {
                            activity.exportDialog?.dismiss()
                            // The export dialog closes only after a successful download. A null
                            // path is passed to shareFile as an empty string.
                            shareFile(activity, filePath ?: "", "")
                        } else {
                            Toasty.show("下载失败")
                        }
                    }
                }
            )
        } else {
            // A failed export link closes the progress dialog without showing a message and
            // without starting a download.
            downloadDialog.dismiss()
        }
    }
}
