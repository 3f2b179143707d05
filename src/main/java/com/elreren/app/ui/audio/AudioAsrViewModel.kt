/*
 * Submits audio recordings to the backend for transcription and uploads images for attachments.
 * The real-time and import entry points each build a parameter map from the audio file's duration
 * and size plus caller fields, then both go through one private submit call. When the server
 * returns an ID, that call clears the file's ASR cache entry, stores the file path under the ID,
 * starts the file upload and then reports success. All requests are launched through loadHttp on
 * viewModelScope, and every outcome is reported through the caller's callback.
 */
package com.elreren.app.ui.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.kApiService
import com.elreren.app.http.kAudioApi
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.audio.asr.AsrCacheManager
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.importv3.AudioFileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class AudioAsrViewModel : ViewModel() {

    /**
     * 提交音频记录，成功后回传音频ID。
     * 回调参数：[success]、[audioId]（失败时为 0）。
     */
    private fun zxAsyn(
        params: HashMap<String, Any?>,
        savedFile: File,
        callback: (success: Boolean, audioId: Int) -> Unit
    ) {
        // A null ID in a successful response is handled the same way as a network failure, so
        // callers receive false with audioId 0 in both cases.
        viewModelScope.loadHttp(
            api = { kAudioApi.audioZxAsyn(params) },
            success = { id ->
                if (id != null) {
                    // This runs only after the server has created the record. The file path is
                    // saved under the new ID before UploadManager starts sending the file.
                    AsrCacheManager.remove(savedFile.absolutePath)
                    UploadFilePathStorage.saveFilePath(id, savedFile.absolutePath)
                    UploadManager.uploadFile(id, savedFile)
                    callback(true, id)
                } else {
                    callback(false, 0)
                }
            },
            failure = { _, _ ->
                callback(false, 0)
            }
        )
    }

    /**
     * The engine model type and entrance are read from ASRStateManager when this is called, so
     * they reflect whatever state is current at submit time.
     */
    fun zxAsynRealTime(
        file: File,
        recordingName: String,
        originalText: String,
        originalCreatedOn: String,
        aiHjRecordImgReqList: MutableList<AsrExtendImgModel> = mutableListOf(),
        aiHjRecordMarkReqList: MutableList<AsrExtendMarkerModel> = mutableListOf(),
        isUpdateName: Boolean = false,
        callback: (success: Boolean, audioId: Int) -> Unit
    ) {

        // isUpdateName is sent as the number 1 or 0 here, while the import path sends the string
        // "0".
        val params = hashMapOf<String, Any?>(
            "hjType" to "realTime",
            "originalCreatedOn" to originalCreatedOn,
            "originalText" to originalText,
            "recordingName" to recordingName,
            "originalAudioDuration" to AudioFileUtils.getAudioDuration(file),
            "engineModelType" to ASRStateManager.asrLanguage.modelType,
            "entrance" to ASRStateManager.getRecordType().value(),
            "aiHjRecordImgReqList" to aiHjRecordImgReqList,
            "aiHjRecordMarkReqList" to aiHjRecordMarkReqList,
            "isUpdateName" to if (isUpdateName) 1 else 0,
            "fileSize" to AudioFileUtils.getAudioFileSize(file),
        )
        zxAsyn(params, file, callback)
    }

    fun uploadImage(file: File, callback: (success: Boolean, url: String) -> Unit) {
        // 构建 MultipartBody
        val multipartBody = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }.build()

        viewModelScope.loadHttp(
            api = {
                kApiService.upload(multipartBody)
            },
            success = {
                it?.let {

                    callback(true, it)
                } ?: callback(false, "")

            },
            failure = { _, _ ->
                callback(false, "")
            }
        )
    }

    fun zxAsynImport(
        hjType: String,
        file: File,
        recordingName: String,
        originalCreatedOn: String,
        callback: (success: Boolean, audioId: Int) -> Unit
    ) {
        // Imports send an empty originalText and include no image or marker lists, unlike
        // real-time submissions.
        val params = hashMapOf<String, Any?>(
            "hjType" to hjType,
            "recordingName" to recordingName,
            "originalCreatedOn" to originalCreatedOn,
            "originalAudioDuration" to AudioFileUtils.getAudioDuration(file),
            "originalText" to "",
            "isUpdateName" to "0",
            "fileSize" to AudioFileUtils.getAudioFileSize(file),
        )
        zxAsyn(params, file, callback)
    }

}
