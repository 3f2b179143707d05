/*
 * Validates a local audio file, then imports it in two stages: upload the file in chunks, then
 * pass the returned file URL to the view model to create the record. checkValid runs the MIME
 * type, size and duration checks in that order and stops at the first failure. Every failure shows
 * the same error dialog. submit keeps one progress dialog open until the import finishes or the
 * upload reports an error. The optional callback runs on both the success and the failure paths.
 */
package com.elreren.app.ui.importv3

import android.app.Activity
import android.media.MediaMetadataRetriever
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.filehandler.FileTypeChecker
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.uploader.ChunkUploadManager
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.utils.LogUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import java.io.File

class ImportAudioManager(val activity: Activity, val viewModel: AudioRecordViewModel) {

    companion object {
        const val TAG = "ImportAudioManager"

        /**
         * 检查文件是否符合条件
         */
        fun checkValid(
            activity: Activity,
            file: File,
            callback: ((dialog: CustomDialog) -> Unit)? = null
        ): Boolean {
            // 文件格式
            val type = FileTypeChecker.getMimeType(file)
            // A type the checker cannot determine (null) is rejected the same way as one outside
            // ALLOWED_AUDIO_MIMETYPES.
            if (type == null || !ALLOWED_AUDIO_MIMETYPES.contains(type)) {
                showError(activity, callback)
                LogUtils.e(TAG, "检测 MIME 类型 mimeType=$type")
                return false
            }

            // 校验文件大小
            if (file.length() > IMPORT_AUDIO_MAX_LENGTH) {
                showError(activity, callback)
                LogUtils.e(TAG, "检查文件大小是否超过1GB ${file.length()}")
                return false
            }

            // 校验时长是否超过5小时
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                // A missing or non-numeric duration becomes 0, so the file passes this check.
                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull() ?: 0
                // 5 小时（毫秒）
                if (duration > 18_000_000L) {
                    showError(activity, callback)
                    LogUtils.e(TAG, "检查时长是否超过 5 小时 $duration")
                    return false
                }
            } catch (e: Exception) {
                showError(activity, callback)
                LogUtils.e(TAG, "检查时长是否超过 5 小时: 获取时长失败")
                return false
            } finally {
                // This runs on every exit, including the early return above, so the retriever is
                // always released.
                retriever.release()
            }


            return true
        }

        /**
         * 显示导入异常
         */
        fun showError(
            activity: Activity,
            onDismissListener: ((dialog: CustomDialog) -> Unit)? = null
        ) {
            // All three checks share this message, so it lists every limit rather than the one
            // that failed.
            val sub = "文件格式仅支持 wav、mp3、 m4a、amr、aac、ogg-opus、flac，单个文件时长小于5小时且大小不能超过1G"
            CustomDialog(activity)
                .showTopIcon(R.drawable.dialog_icon_mic)
                .setDialogTitle("文件导入失败")
                .setDialogMessage(sub)
                .setSingleButton("知道了", onDismissListener)
                .show()
        }

    }

    /**
     * One dialog per manager is reused across the upload and import phases and is dismissed by
     * whichever phase ends the flow.
     */
    private val dialog = ImportAudioDialog(activity)

    fun submit(hjType: String, file: File, callback: (() -> Unit)? = null) {
        TalkingDataAttribution.importAudio()
        TalkingDataAttribution.firstInFirstUse()
        dialog.show()
        ChunkUploadManager.uploadFileInChunks(file) { speed ->
            activity.runOnUiThread {
                // At 100% the bytes are sent but success has not been reported yet, so a wait
                // message replaces the percentage.
                if (speed.progress == 100) {
                    dialog.setMessage("文件有点大，请耐心等待上传完成")
                } else {
                    dialog.setMessage("正在上传: ${speed.progress}%")
                }
                // The dialog stays open here; importFile dismisses it when the import result
                // arrives.
                if (speed.isSuccess) {
                    importFile(hjType, file, speed.fileUrl, callback)
                    file.delete()
                } else if (speed.error != null) {
                    dialog.dismiss()
                    Toasty.show("导入文件失败，请重试")
                    callback?.invoke()
                }
            }
        }
    }

    // 导入音频文件
    private fun importFile(
        hjType: String, file: File, fileUrl: String,
        callback: (() -> Unit)? = null
    ) {
        // The dialog closes before either outcome is handled. On success, EVENT_HOME_REFRESH is
        // posted, then the detail screen opens for the returned id.
        viewModel.importFile(hjType, file, fileUrl) { success, id ->
            dialog.dismiss()
            if (success) {
                Toasty.show("音频导入成功")
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                AudioDetailV2Activity.open(activity, id)
            } else {
                Toasty.show("导入文件失败，请重试")
            }
            callback?.invoke()
        }
    }
}
