/*
 * Runs the server-side sequence that closes an audio recording: optionally upload a meeting note,
 * then add the transcript content, then mark the recording finished. Each step starts only when
 * the previous callback reports true. finishCacheAudio reads everything from an AudioDetailEntity,
 * while stopCurrentRecord reads the live state held in AudioRecordDataManager. On any false result
 * the loading indicator is dismissed and the chain stops, and in the stop path a failure also
 * stops the recorder and posts an event with the recording id. On full success the recorder is
 * stopped and pendingIntent runs.
 */
package com.elreren.app.ui.audio.uploader

import android.content.Context
import com.elreren.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.base.dismissLoading
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.view.Toasty
import com.google.gson.Gson
import java.io.File
import org.greenrobot.eventbus.EventBus

object AudioRecordUploader {

    /**
     * pendingIntent runs only after recordingFinish reports success; it defaults to doing nothing.
     */
    fun finishCacheAudio(
        context: Context,
        viewModel: AudioRecordViewModel,
        audioDetailEntity: AudioDetailEntity,
        file: File,
        pendingIntent: () -> Unit = {}
    ) {
        val recordId = audioDetailEntity.id
        // Only entries whose entrance equals the meetingRecorderV2 type get the note step. A null
        // or empty tempNoteContent skips straight to adding content.
        if (audioDetailEntity.entrance == AudioRecordType.meetingRecorderV2.type) {
            // 会议记录
            val noteContent = audioDetailEntity.tempNoteContent ?: ""
            if (noteContent.isEmpty()) {
                addContentForFinish(audioDetailEntity, viewModel, recordId, context, file, pendingIntent)
            } else {
                viewModel.uploadNote(
                    recordId,
                    noteContent
                ) {
                    if (it) {
                        // 笔记上传成功
                        addContentForFinish(audioDetailEntity, viewModel, recordId, context, file, pendingIntent)
                    } else {
                        // If the note upload fails, the chain ends here: no content is added, the
                        // recording is not finished and the recorder keeps its state.
                        context.dismissLoading()
                    }
                }
            }
        } else {
            addContentForFinish(audioDetailEntity, viewModel, recordId, context, file, pendingIntent)
        }
    }

    private fun addContentForFinish(
        audioDetailEntity: AudioDetailEntity,
        viewModel: AudioRecordViewModel,
        recordId: Int,
        context: Context,
        file: File,
        pendingIntent: () -> Unit
    ) {
        // A null tempContent is sent as an empty string for this call only.
        val tempContent = audioDetailEntity.tempContent ?: ""
        viewModel.recordAddContent(
            recordId,
            tempContent
        ) {
            if (it) {
                doFinishRecording(viewModel, audioDetailEntity, file, context, pendingIntent)
            } else {
                context.dismissLoading()
            }
        }
    }

    private fun doFinishRecording(
        viewModel: AudioRecordViewModel,
        audioDetailEntity: AudioDetailEntity,
        file: File,
        context: Context,
        pendingIntent: () -> Unit
    ) {
        // The entity's fields are passed straight through, so tempContent goes in here as it is,
        // null included, unlike the empty-string substitute used when adding content.
        viewModel.recordingFinish(
            audioDetailEntity.id,
            file,
            audioDetailEntity.recordingName,
            "",
            audioDetailEntity.tempContent,
            audioDetailEntity.aiHjRecordImgReqList,
            audioDetailEntity.aiHjRecordMarkReqList,
            audioDetailEntity.tempIsUpdateName,
            audioDetailEntity.entrance,
            audioDetailEntity.tempEngineModelType,
            audioDetailEntity.tempIsTranslate,
            audioDetailEntity.translateFrom,
            audioDetailEntity.translateTo
        ) {
            // Loading is dismissed whether or not finishing succeeded. On failure nothing else
            // happens, unlike the stop path, which calls saveFail.
            context.dismissLoading()
            if (it) {
                AudioRecordManager.stop()
                pendingIntent.invoke()
            }
        }
    }

    fun stopCurrentRecord(
        context: Context,
        viewModel: AudioRecordViewModel,
        pendingIntent: () -> Unit = {}
    ) {
        // The id is read once here and reused by every later step, including saveFail.
        val recordingId = AudioRecordDataManager.recordingId
        if (AudioRecordDataManager.isMeetingRecord) {
            val currentRecordingId = AudioRecordDataManager.recordingId
            val noteContent = AudioRecordDataManager.meetingRecordNoteContent
            // An empty meetingRecordNoteContent skips the note upload.
            if (noteContent.isNotEmpty()) {
                viewModel.uploadNote(currentRecordingId, noteContent) {
                    if (it) {
                        addContentForStop(viewModel, recordingId, context, pendingIntent)
                    } else {
                        context.dismissLoading()
                        saveFail(recordingId)
                    }
                }
            } else {
                addContentForStop(viewModel, recordingId, context, pendingIntent)
            }
        } else {
            addContentForStop(viewModel, recordingId, context, pendingIntent)
        }
    }

    private fun addContentForStop(
        viewModel: AudioRecordViewModel,
        recordingId: Int,
        context: Context,
        pendingIntent: () -> Unit
    ) {
        val gson = Gson()
        // The transcript is the values of asrTextDataMap serialized by Gson as a JSON array, so an
        // empty map sends "[]".
        val values = AudioRecordDataManager.asrTextDataMap.values
        val mContent = gson.toJson(values.toList())
        viewModel.recordAddContent(recordingId, mContent) {
            if (it) {
                doFinishStopRecord(viewModel, context, pendingIntent, recordingId)
            } else {
                context.dismissLoading()
                saveFail(recordingId)
            }
        }
    }

    private fun doFinishStopRecord(
        viewModel: AudioRecordViewModel,
        context: Context,
        pendingIntent: () -> Unit,
        recordingId: Int
    ) {
        // Only a callback is passed here, unlike doFinishRecording, which hands over the entity's
        // fields.
        viewModel.recordingFinish {
            context.dismissLoading()
            if (it) {
                AudioRecordManager.stop()
                // The home refresh event and the success toast are posted only when finishing
                // succeeds.
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
                Toasty.show("录音保存成功")
                pendingIntent.invoke()
            } else {
                saveFail(recordingId)
            }
        }
    }

    /**
     * This is the failure handler for the stop path. The recorder is still stopped, and
     * EVENT_AUDIO_ADD_LOCAL_RECORD is posted with the recording id as its payload.
     */
    private fun saveFail(recordingId: Int) {
        AudioRecordManager.stop()
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, recordingId))
    }

}
